package parents.edigitalnepal.com.parents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnotra.ednsms.utils.Constants;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import parents.edigitalnepal.com.parents.screen.main.activity.LoginActivity;
import parents.edigitalnepal.com.parents.screen.main.activity.MainActivity;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh school-server replacement on the port of the app's setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithSchoolServer {

    protected SchoolServer server;
    protected int port;
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        server = new SchoolServer(port);
        // A device creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Closes the screens and lets snackbars time out: the broadcast and snackbar managers outlive
     * the test, and would hand the next test's messages to these first.
     */
    @After
    public void stopServer() {
        opened.forEach(ActivityController::close);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        server.stop();
    }

    /** Runs the main looper until the condition holds: requests run on their own threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view while the server holds its answers, leaves the screen then on top, and lets the
     * answers come; returns that closed screen's view.
     */
    protected View leaveBeforeTheAnswer(MainActivity main, View tapped) throws InterruptedException {
        View closed;
        synchronized (server) {
            tapped.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            closed = Constants.fragmentStack.peek().getView();
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return closed;
    }

    /** Types the credentials into a new login screen and taps its login button. */
    protected static LoginActivity tapLogin(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        click(login, R.string.login);
        return login;
    }

    /** Logs in as Aarav of the replacement's data; returns the intent of the screen it leads to. */
    protected static Intent logIn() {
        return logIn("aarav", "aarav@123");
    }

    protected static Intent logIn(String username, String password) {
        LoginActivity login = tapLogin(username, password);
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the screen that the login leads to, with its first fragment in place. */
    protected ActivityController<MainActivity> openMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view that shows the given text. */
    protected static void click(Activity activity, int text) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(text));
        assertTrue("no view shows " + activity.getString(text), view != null && view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the snackbar on the screen, or null. */
    protected static String snackbar(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
