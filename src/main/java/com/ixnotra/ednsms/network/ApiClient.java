package com.ixnotra.ednsms.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnotra.ednsms.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the school server named by the server_url setting. Call callbacks run on
 * the main thread, as the screens that enqueue them expect.
 */
public class ApiClient {

    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.server_url))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
