/*
 * Login screen: it applies the stored language, jumps straight to MainActivity when a non-zero
 * user id is already stored, and otherwise hands the typed username and password to
 * LoginPresenter. As a LoginView it gets calls to show or hide loading, post snackbar messages and
 * move on to the main screen. Other buttons toggle the language by recreating the activity, or
 * open social and web links, preferring the installed app when one exists.
 */
package parents.edigitalnepal.com.parents.screen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotra.ednsms.studentparents.activity.login.LoginPresenter;
import com.ixnotra.ednsms.studentparents.activity.login.LoginView;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.utils.Constants;
import com.ixnotra.ednsms.utils.KeyboardUtils;
import com.ixnotra.ednsms.utils.LoadingUtils;
import com.ixnotra.ednsms.utils.LocaleHelper;
import com.ixnotra.ednsms.view.ViewUtil;

import parents.edigitalnepal.com.parents.R;

public class LoginActivity extends AppCompatActivity implements LoginView {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    EditText etPassword;

    private LoginPresenter presenter;
    @BindView(R.id.language_btn)
    ImageView language;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes this activity's base, so resource
        // lookups go through it from the start.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the generated binder looks each view up in
        // the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        // The flag shows the language the user can switch to: with Nepali stored it shows the
        // English image, and with English stored the Nepali one; any other value leaves the
        // layout's default image.
        if(LocaleHelper.getPersistedData(this,Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_NEPALI)) {
            language.setImageDrawable(getResources().getDrawable(R.drawable.english));
        } else if(LocaleHelper.getPersistedData(this,Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_ENGLISH)) {
            language.setImageDrawable(getResources().getDrawable(R.drawable.nepali));
        }
        // finish() inside navigateNext does not stop onCreate, so the presenter and keyboard
        // listener below are still set up even when leaving at once.
        checkAlreadyLoggedIn();

        presenter = new LoginPresenter(this, this);

        // Swaps the scroll view's background to the gradient while the soft keyboard is open, and
        // restores the normal one when it closes.
        KeyboardUtils.addKeyboardToggleListener(this, visible -> {
            Log.e("keyboard", "keyboard visible: " + visible);
            if (visible) {
                scrollView.setBackground(getResources().getDrawable(R.drawable.bg_login_gradient));
            } else {
                scrollView.setBackground(getResources().getDrawable(R.drawable.bg_login));
            }
        });
    }

    private void checkAlreadyLoggedIn() {
        // A stored user id of 0 means no saved login; any other value skips the form.
        if (DataUtil.getUserId() != 0) {
            navigateNext();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClickLanguage(View view) {
        // Toggles between the two languages, then recreates the activity so attachBaseContext runs
        // again with the new setting; with an unrecognized stored value only the recreate happens.
        if(LocaleHelper.getPersistedData(this,Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_NEPALI)) {
            LocaleHelper.setLocale(this,Constants.LANGUAGE_ENGLISH);
        } else if(LocaleHelper.getPersistedData(this,Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_ENGLISH)) {
            LocaleHelper.setLocale(this,Constants.LANGUAGE_NEPALI);
        }
        recreate();
    }

    public void onClickLogin(View view) {
        // Field text is passed exactly as typed, so empty or space-padded values also reach the
        // presenter.
        presenter.requestLogin(etUsername.getText().toString(), etPassword.getText().toString());
    }
    public void onFbClicked(View view) {
        // The catch takes any Exception, so a failure to start the app link also falls back to the
        // web page.
        try{
            // Throws if the Facebook app is not installed, falling back to the web page
            getPackageManager().getPackageInfo("com.facebook.katana",0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
            startActivity(intent);
        }
        catch (Exception e) {
            String url = "https://www.facebook.com/schoolportal";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

    }
    public void onTwitterClicked(View view) {
        // As with Facebook, any exception in this block, not only a missing app, opens the web
        // page instead.
        try{
            // Throws if the Twitter app is not installed, falling back to the web page
            getPackageManager().getPackageInfo("com.twitter.android",0);

            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("twitter://user?user_id=0000000000"));
            startActivity(intent);
        } catch(Exception e){
            String url = "https://twitter.com/schoolportal";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

    }
    public void onWebClicked(View view) {
        String url = "http://www.schoolportal.example/";

        Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(webintent);
    }

    public void onClickForgot(View view) {
        // Shows only a short toast from msg_contact_admin; no request is made.
        Toast.makeText(this, R.string.msg_contact_admin, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        KeyboardUtils.hideKeyboard(this);
        LoadingUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.dismissLoading();
    }

    @Override
    public void showMessage(String message, boolean isError) {
        ViewUtil.showSnackBar(scrollView, message, isError);
    }

    @Override
    public void navigateNext() {
        // Finishing after starting MainActivity keeps the login form out of the back stack, so
        // Back from the main screen does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
