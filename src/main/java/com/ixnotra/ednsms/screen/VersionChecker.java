package com.ixnotra.ednsms.screen;

import android.os.AsyncTask;

import com.ixnotra.ednsms.App;
import com.ixnotra.ednsms.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the latest version name of this app from its store listing (the store_url setting and the
 * package name). A listing that can't be read, or shows no version, fails the task, so
 * onPostExecute isn't called.
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)");

    @Override
    protected String doInBackground(String... params) {
        String url = App.getInstance().getString(R.string.store_url) + App.getInstance().getPackageName();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            Matcher matcher = VERSION.matcher(response.body().string());
            if (!response.isSuccessful() || !matcher.find()) {
                throw new IllegalStateException("No version in the store listing " + url);
            }
            return matcher.group(1);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read the store listing " + url, e);
        }
    }
}
