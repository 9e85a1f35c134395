/*
 * Robolectric tests of MainActivity against the local school server. They cover drawer and tile
 * navigation with back handling, the language and notification toolbar actions, the drawer header,
 * logout, sending the push token, the update prompt, push broadcasts and the delayed screen opened
 * from a notification. Navigation is checked through MainActivity.navItemIndex, the checked drawer
 * item, the action bar title from nav_item_activity_titles, and the top of
 * Constants.fragmentStack. Tests edit or stop the server to steer its answers, and a new
 * SchoolServer on the same port brings it back.
 */
package parents.edigitalnepal.com.parents;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnotra.ednsms.screen.AboutUsActivity;
import com.ixnotra.ednsms.screen.Profile;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.fragment.exams.ExamsFragment;
import com.ixnotra.ednsms.studentparents.fragment.homework.HomeWorkFragment;
import com.ixnotra.ednsms.studentparents.fragment.notice.NoticeFragment;
import com.ixnotra.ednsms.studentparents.fragment.notification.NotificationFragment;
import com.ixnotra.ednsms.studentparents.fragment.upcomingexam.UpcomingExamFragment;
import com.ixnotra.ednsms.utils.Constants;
import com.ixnotra.ednsms.utils.LocaleHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import parents.edigitalnepal.com.parents.screen.main.activity.LoginActivity;
import parents.edigitalnepal.com.parents.screen.main.activity.MainActivity;
import parents.edigitalnepal.com.parents.screen.main.fragment.HomeFragment;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends WithSchoolServer {

    /**
     * performIdentifierAction runs the drawer item's handler as a tap would, and idling runs any
     * work that handler posted before the assertions.
     */
    private static void select(MainActivity main, int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * index is at once navItemIndex, the drawer menu position and the position in the titles
     * array; for example, 6 means notices. The top fragment must also be visible, not merely on
     * the stack.
     */
    private static void assertScreen(MainActivity main, int index, Class<?> fragment) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(index, MainActivity.navItemIndex);
        assertTrue(menu.getItem(index).isChecked());
        assertEquals(main.getResources().getStringArray(R.array.nav_item_activity_titles)[index], main.getSupportActionBar().getTitle());
        assertEquals(fragment, Constants.fragmentStack.peek().getClass());
        assertFalse(Constants.fragmentStack.peek().isHidden());
    }

    /**
     * Only a showing AlertDialog counts, so a dismissed dialog or a dialog of another kind reads
     * as no alert.
     */
    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void drawerOpensScreensAndBackReturnsHome() {
        MainActivity main = openMain(logIn()).get();
        assertScreen(main, 0, HomeFragment.class);

        select(main, R.id.nav_notices);
        assertScreen(main, 6, NoticeFragment.class);
        select(main, R.id.nav_exams);
        assertScreen(main, 4, ExamsFragment.class);
        // Opening exams after notices does not stack them: only home and the current screen
        // remain, two entries.
        assertEquals(2, Constants.fragmentStack.size());

        // Back from a drawer screen returns home, and choosing home again keeps a single entry.
        // Back on home finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(main, 0, HomeFragment.class);
        select(main, R.id.nav_home);
        assertScreen(main, 0, HomeFragment.class);
        assertEquals(1, Constants.fragmentStack.size());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = openMain(logIn()).get();

        // Tiles select their drawer index: 1 for the exam routine and 3 for homework.
        main.findViewById(R.id.llupcomingexamroutine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(main, 1, UpcomingExamFragment.class);
        main.onBackPressed();
        main.findViewById(R.id.ll_homework).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(main, 3, HomeWorkFragment.class);
    }

    @Test
    public void toolbarSwitchesLanguageAndOpensNotifications() {
        Intent intent = logIn();
        MainActivity nepali = openMain(intent).get();
        assertEquals("गृहपृष्ठ", nepali.getSupportActionBar().getTitle());

        // The language action stores English, resets navItemIndex and the stack to home, and
        // finishes and relaunches MainActivity. Opening the relaunch intent gives English titles.
        shadowOf(nepali).clickMenuItem(R.id.action_language);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", LocaleHelper.getPersistedData(nepali, "ne"));
        assertTrue(nepali.isFinishing());
        assertEquals(0, MainActivity.navItemIndex);
        assertEquals(1, Constants.fragmentStack.size());
        Intent relaunch = shadowOf(nepali).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

        MainActivity english = openMain(relaunch).get();
        assertEquals("Home", english.getSupportActionBar().getTitle());
        // The notification action shows NotificationFragment at index 11.
        shadowOf(english).clickMenuItem(R.id.action_notification);
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(english, 11, NotificationFragment.class);
    }

    @Test
    public void headerShowsTheUserAndOpensTheProfile() {
        MainActivity main = openMain(logIn()).get();
        TextView name = main.findViewById(R.id.tvName);
        TextView email = main.findViewById(R.id.tvEmail);
        assertEquals("Aarav Shrestha", name.getText().toString());
        assertEquals("aarav.shrestha@school.example", email.getText().toString());

        // The profile image is polled because it loads asynchronously; the check is on the class
        // name of the loaded drawable.
        waitFor(() -> ((android.widget.ImageView) main.findViewById(R.id.ivProfile)).getDrawable()
                .getClass().getSimpleName().equals("PicassoDrawable"));

        main.findViewById(R.id.profileclick).performClick();
        assertEquals(Profile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutUsOpensItsScreen() {
        MainActivity main = openMain(logIn()).get();
        select(main, R.id.nav_about_us);

        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Constants.fragmentStack.size());
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        MainActivity main = openMain(logIn()).get();
        // Waiting for the token on the server ensures logout runs after registration. Logout must
        // then finish, start LoginActivity, clear the user id to 0 and replace the Firebase
        // instance token.
        waitFor(() -> server.data.getAsJsonObject("tokens").has("101"));
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();

        select(main, R.id.logout);
        AlertDialog dialog = latestAlert();
        assertEquals(main.getString(R.string.ask_for_logout), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);

        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, DataUtil.getUserId());
        assertNotEquals(token, FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken());
    }

    @Test
    public void pushTokenIsSentOnceAndSubscribesToGlobal() throws Exception {
        Intent intent = logIn();
        openMain(intent);
        // The server keys tokens by user id 101. The sent token must equal the Firebase instance
        // token and be saved on the user, and the global topic must be subscribed.
        waitFor(() -> server.data.getAsJsonObject("tokens").has("101"));

        String token = server.data.getAsJsonObject("tokens").get("101").getAsString();
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), token);
        assertEquals(token, DataUtil.getUser().getFcmToken());
        waitFor(() -> FirebaseMessaging.getInstance().getTopics().contains("global"));

        // After the token is removed from the server, opening main again must not send it again.
        // The sleep and the idle give a resend time to show up.
        server.data.getAsJsonObject("tokens").remove("101");
        openMain(intent);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.data.getAsJsonObject("tokens").has("101"));
    }

    @Test
    public void withTheServerDownTheTokenIsSentAtTheNextStartAndNoUpdateIsOffered() throws Exception {
        Intent intent = logIn();
        // With the server down, the user's token stays empty and no update alert appears. A new
        // SchoolServer on the same port then receives the token at the next start.
        server.stop();
        openMain(intent);
        waitFor(() -> DataUtil.getUser().getFcmToken().isEmpty());
        assertTrue(latestAlert() == null);

        server = new SchoolServer(port);
        openMain(intent);
        waitFor(() -> server.data.getAsJsonObject("tokens").has("101"));
    }

    @Test
    public void aNewerVersionOffersTheUpdateWithoutHoldingUpTheStart() throws Exception {
        Intent intent = logIn();
        openMain(intent);
        // The update checks take turns on AsyncTask's serial executor: once this runs, the check
        // above has answered.
        CountDownLatch checked = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
        checked.await();
        // Idling delivers the finished check's result; with the server's initial listing, no alert
        // appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestAlert() == null);

        // Raising latestVersion makes the server offer an update. A thread holds the server
        // object's monitor for three seconds, and held.await ensures it has taken it before main
        // opens, so any server work synchronized on that object waits. The alert must be absent
        // right after opening and appear only later, so startup does not wait for the check.
        server.data.getAsJsonObject("listing").addProperty("latestVersion", "9.5");
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }).start();
        held.await();
        MainActivity main = openMain(intent).get();
        assertTrue(latestAlert() == null);
        waitFor(() -> latestAlert() != null);
        AlertDialog dialog = latestAlert();
        assertEquals(main.getString(R.string.update_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting the update starts a market URI for the app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=parents.edigitalnepal.com.parents", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushMessagesShowWhileTheScreenIsResumed() {
        ActivityController<MainActivity> controller = openMain(logIn());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(controller.get());

        // While the activity is resumed, a push broadcast shows its message in a snackbar. After
        // pause, the second broadcast is ignored and the old text remains.
        broadcasts.sendBroadcast(new Intent(Constants.PUSH_NOTIFICATION).putExtra("message", "School is closed tomorrow"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("School is closed tomorrow", snackbar(controller.get()));

        controller.pause();
        broadcasts.sendBroadcast(new Intent(Constants.PUSH_NOTIFICATION).putExtra("message", "Not shown"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("School is closed tomorrow", snackbar(controller.get()));
    }

    @Test
    public void openedFromANotificationItLoadsIndex14ASecondLater() {
        // Any data extra marks a launch from a notification. Main first shows home, and after one
        // second it switches to index 14 with a HomeFragment on top. This pushes a second stack
        // entry and removes the extra, so it is not acted on again.
        MainActivity main = openMain(logIn().putExtra("data", "data")).get();
        assertEquals(1, Constants.fragmentStack.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertScreen(main, 14, HomeFragment.class);
        assertEquals(2, Constants.fragmentStack.size());
        assertFalse(main.getIntent().hasExtra("data"));
    }
}
