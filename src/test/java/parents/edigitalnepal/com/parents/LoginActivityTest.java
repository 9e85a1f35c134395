/*
 * Robolectric tests of LoginActivity against the local school server. They cover a successful
 * login, a rejected password, skipping login for a stored user, the Nepali and English toggle, the
 * forgot-password toast and the social buttons. tapLogin and click are inherited helpers. Results
 * are read from DataUtil, the latest dialog, the snackbar and the intents the activity started.
 */
package parents.edigitalnepal.com.parents;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnotra.ednsms.studentparents.data.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parents.edigitalnepal.com.parents.screen.main.activity.LoginActivity;
import parents.edigitalnepal.com.parents.screen.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends WithSchoolServer {

    @Test
    public void loginStoresTheUserAndOpensMain() {
        LoginActivity login = tapLogin("aarav", "aarav@123");
        // Login ends by finishing this activity and starting MainActivity. The user id and name
        // are stored in DataUtil, and the loading dialog is closed.
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, DataUtil.getUserId());
        assertEquals("Aarav Shrestha", DataUtil.getUser().getName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = tapLogin("aarav", "wrong");
        waitFor(() -> snackbar(login) != null);

        assertEquals("Invalid username or password", snackbar(login));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A rejected login leaves DataUtil's user id at 0, the same value the logout test expects
        // after clearing the user.
        assertEquals(0, DataUtil.getUserId());
    }

    @Test
    public void aStoredUserGoesStraightToMain() {
        waitFor(tapLogin("sita", "sita@123")::isFinishing);

        // A second LoginActivity, created after this test's successful login, finishes at once and
        // forwards to MainActivity.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);

        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageSwitchesBetweenNepaliAndEnglish() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Nepali is LocaleHelper's default, so the hint is in Nepali and the button shows the
        // English icon to switch to.
        assertEquals("प्रयोगकर्ता नाम", ((EditText) controller.get().findViewById(R.id.etUsername)).getHint().toString());
        assertEquals(R.drawable.english, shadowOf(((ImageView) controller.get().findViewById(R.id.language_btn)).getDrawable()).getCreatedFromResId());

        // The activity may be recreated in the new language, so controller.get() is read again
        // after idling; the new instance offers the Nepali icon.
        controller.get().findViewById(R.id.language_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity english = controller.get();

        assertEquals("Username", ((EditText) english.findViewById(R.id.etUsername)).getHint().toString());
        assertEquals(R.drawable.nepali, shadowOf(((ImageView) english.findViewById(R.id.language_btn)).getDrawable()).getCreatedFromResId());

        // Clicking again switches back to Nepali, which the password hint shows.
        english.findViewById(R.id.language_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("पासवर्ड", ((EditText) controller.get().findViewById(R.id.etPassword)).getHint().toString());
    }

    @Test
    public void forgotPasswordSaysToContactTheAdmin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Forgot password only shows a toast with the contact-admin text.
        click(login, R.string.forgot_password);

        assertEquals(login.getString(R.string.msg_contact_admin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void socialButtonsOpenTheSchoolsPages() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

        // Each social button starts an activity on the school's page; the website intent is also
        // checked for ACTION_VIEW.
        click(login, R.string.facebook);
        assertEquals("https://www.facebook.com/schoolportal", shadowOf(login).getNextStartedActivity().getDataString());
        click(login, R.string.twitter);
        assertEquals("https://twitter.com/schoolportal", shadowOf(login).getNextStartedActivity().getDataString());
        click(login, R.string.website);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.schoolportal.example/", web.getDataString());
    }
}
