/*
 * Hosts the parent-facing main screen: a toolbar and navigation drawer over a frame into which
 * section fragments are stacked. Drawer items, home-screen tiles and the toolbar's notification
 * action all set the static navItemIndex and call loadFragment. loadFragment updates the checked
 * menu item and the title, then posts a transaction that hides the current top of
 * Constants.fragmentStack and adds the new fragment on top. Back presses and the Home item pop
 * that shared stack. At start the activity also checks the store version in the background,
 * registers the messaging token with the server, and listens for local push broadcasts while in
 * the foreground.
 */
package parents.edigitalnepal.com.parents.screen.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotra.ednsms.listener.HomeMenuClickListener;
import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.network.CommonResponse;
import com.ixnotra.ednsms.screen.AboutUsActivity;
import com.ixnotra.ednsms.screen.ConnectionDetector;
import com.ixnotra.ednsms.screen.Profile;
import com.ixnotra.ednsms.screen.VersionChecker;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.fragment.academicpayment.AcademicPaymentFragmentt;
import com.ixnotra.ednsms.studentparents.fragment.attendance.AttendanceFragmentMain;
import com.ixnotra.ednsms.studentparents.fragment.complain.ComplainFragment;
import com.ixnotra.ednsms.studentparents.fragment.dailyroutine.DailyRoutineFragment;
import com.ixnotra.ednsms.studentparents.fragment.dueamountnew.DueAmountNew;
import com.ixnotra.ednsms.studentparents.fragment.exams.ExamsFragment;
import com.ixnotra.ednsms.studentparents.fragment.feestatement.AcademicFeeDetailMain;
import com.ixnotra.ednsms.studentparents.fragment.homework.HomeWorkFragment;
import com.ixnotra.ednsms.studentparents.fragment.notice.NoticeFragment;
import com.ixnotra.ednsms.studentparents.fragment.notification.NotificationFragment;
import com.ixnotra.ednsms.studentparents.fragment.upcomingexam.UpcomingExamFragment;
import com.ixnotra.ednsms.studentparents.model.User;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.utils.Constants;
import com.ixnotra.ednsms.utils.LoadingUtils;
import com.ixnotra.ednsms.utils.LocaleHelper;
import com.ixnotra.ednsms.view.ViewUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Stack;

import parents.edigitalnepal.com.parents.R;
import parents.edigitalnepal.com.parents.screen.main.fragment.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements HomeMenuClickListener {

    private static final String TAG = "MainActivity ===";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    private TextView tvName, tvEmail;
    private CircleImageView ivProfile;
    /**
     * Static so the static Logout task and gotoProfile can reach the screen; it is set in
     * onCreate, so both rely on onCreate having run.
     */
    private static Activity mActivity;
    LinearLayout ll_profile;
    String mLatestVersionName;
    /** The update check, cancelled in onDestroy so its answer doesn't reach a closed screen. */
    private VersionChecker versionChecker;

    private Handler mHandler = new Handler();

    private View navHeader;
    public static Stack<Fragment> fragmentStack = new Stack<>();
    private String[] activityTitles;

    /**
     * Position of the current section. It indexes activityTitles, the drawer menu items by
     * position and getFragment's switch, so those three orders must line up. Being static, it
     * keeps its value across activity instances, which is why onCreate and the language switch
     * reset it to 0.
     */
    public static int navItemIndex;
    /**
     * Registered in onResume and unregistered in onPause, so push messages only show as a snackbar
     * while the screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Read once in onCreate; a later change in connectivity doesn't start or stop the version
     * check.
     */
    Boolean isConnected;
    ConnectionDetector connectionDetector;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes the base context through LocaleHelper before any resource is loaded, so the
        // language saved by the toggle in onOptionsItemSelected applies when the activity is
        // relaunched.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        connectionDetector = new ConnectionDetector(this);
        isConnected = connectionDetector.isConnected();

        mActivity = this;
        // Binding must follow setContentView, since the toolbar, drawer and navigation view are
        // found in that layout; setSupportActionBar then needs the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if(isConnected.equals(true)) {
            // The check runs in the background and its answer is compared when it arrives, so
            // onCreate doesn't wait for the store.
            versionChecker = new VersionChecker() {
                @Override
                protected void onPostExecute(String latestVersionName) {
                    mLatestVersionName = latestVersionName;
                    // installed app version
                    String[] appversion = "9.4".split("\\.");
                    // Versions are compared part by part as whole numbers, so "9.10" counts as
                    // higher than 9.4.
                    String[] lversion = mLatestVersionName.split("\\.");
                    int newer = 0;
                    // Missing trailing parts count as 0, and the loop stops at the first part that
                    // differs. For example, latest "9.4.1" against "9.4" ties on 9 and 4, then
                    // compares 1 with 0, so newer is positive and the dialog shows.
                    for (int i = 0; newer == 0 && i < Math.max(appversion.length, lversion.length); i++) {
                        newer = Integer.compare(i < lversion.length ? Integer.parseInt(lversion[i]) : 0,
                                i < appversion.length ? Integer.parseInt(appversion[i]) : 0);
                    }
                    if (newer > 0) {
                        showUpdateDialog();
                    }
                }
            };
            versionChecker.execute();
        }
        // The drawer header is a separate inflated view, so its widgets are looked up from it
        // rather than bound by ButterKnife.
        navHeader = navigationView.getHeaderView(0);
        tvName = navHeader.findViewById(R.id.tvName);
        tvEmail = navHeader.findViewById(R.id.tvEmail);
        ivProfile = navHeader.findViewById(R.id.ivProfile);
        ll_profile = navHeader.findViewById(R.id.profileclick);
        ll_profile.setOnClickListener(v -> gotoProfile());

        // toolbar fancy stuff
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        setUpNavigationView();

        // Only a fresh start clears the static shared stack, which outlives earlier instances, and
        // loads the home fragment at index 0.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            Constants.fragmentStack.clear();
            loadFragment();
        }
        // Runs on every creation, but the token only goes to the server when it differs from the
        // stored one.
        sendRegistrationToServer();
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Constants.PUSH_NOTIFICATION)) {
                    String message = intent.getStringExtra("message");
                    Log.e(TAG, "message: " + message);
                    ViewUtil.showSnackBar(tvName, message, false);
                }
            }
        };
        // An extra "data" with the value "data" loads index 14 after a one-second delay, giving
        // the home fragment posted above time to be added first. Removing the extra keeps a later
        // reuse of this intent, such as the language relaunch, from repeating it. When the extra
        // is absent, getStringExtra returns null, equals throws, and the catch only prints it, so
        // start-up carries on.
        try{
            Intent intent = getIntent();
            String message = intent.getStringExtra("data");
            if(message.equals("data")) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    navItemIndex = 14;
                    loadFragment();
                    intent.removeExtra("data");
                }, 1000);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void setUpNavigationView() {
        // Handles every drawer tap. Most items only pick an index and reach loadFragment at the
        // end, while About, Home and Logout return early.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            //Check to see which item was being clicked and perform appropriate action
            if (menuItem.getItemId() != R.id.nav_about_us && menuItem.getItemId() != R.id.logout) {
                // Every item except About and Logout first pops the stack down to its bottom
                // entry, each pop in its own committed transaction. As a result, a drawer pick
                // replaces the current section instead of stacking over it.
                while (Constants.fragmentStack.size() > 1) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fr = Constants.fragmentStack.lastElement();
                    fr.onPause();
                    ft.remove(Constants.fragmentStack.pop());
                    ft.commit();

                }
            }
            switch (menuItem.getItemId()) {

                case R.id.nav_about_us:
                    startActivity(new Intent(this, AboutUsActivity.class));
                    drawer.closeDrawers();
                    return true;
                case R.id.nav_academic_payment:
                    navItemIndex = 9;
                    break;
                case R.id.nav_fee_statements:
                    navItemIndex = 5;
                    break;
                case R.id.nav_home:
                    navItemIndex = 0;
                    // By now the stack holds one entry, so showHome re-shows that bottom fragment
                    // instead of adding a new HomeFragment.
                    showHome();
                    return true;
                case R.id.nav_homework:
                    navItemIndex = 3;
                    break;
                case R.id.nav_my_attendances:
                    navItemIndex = 2;
                    break;
                case R.id.nav_notices:
                    navItemIndex = 6;
                    break;
                case R.id.nav_upcoming_exam_routine:
                    navItemIndex = 1;
                    break;
                case R.id.nav_complains:
                    navItemIndex = 7;
                    break;
                case R.id.nav_due_amount:
                    navItemIndex = 8;
                    break;
                case R.id.nav_exams:
                    navItemIndex = 4;
                    break;
                case R.id.nav_daily_routine:
                    navItemIndex = 10;
                    break;
                case R.id.logout:
                    drawer.closeDrawers();
                    showLogoutAlert();
                    return true;

                default:
                    // An unknown item id falls back to index 0, which adds a fresh HomeFragment on
                    // top.
                    navItemIndex = 0;
            }

            loadFragment();

            return true;
        });
        /*Setup Drawer Toggle of the Toolbar*/

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle follows drawer slides to animate the toolbar icon; syncState then matches the
        // icon to whether the drawer is currently open.
        drawer.addDrawerListener(mDrawerToggle);

        mDrawerToggle.syncState();
    }

    private void showLogoutAlert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        //this is set the message for the alert dialog
        dialogBuilder.setMessage(getString(R.string.ask_for_logout));
        dialogBuilder.setCancelable(true);

        //if user click yes, log out
        dialogBuilder.setPositiveButton(getString(R.string.yes), (dialog, id) -> {
            dialog.cancel();
            // The loading indicator stays up until Logout.onPostExecute dismisses it after the
            // token deletion.
            LoadingUtils.showLoading(mActivity);
            new Logout().execute();
        });

        //if user click no button so do nothing
        dialogBuilder.setNegativeButton(getString(R.string.no), (dialog, id) -> {
            dialog.cancel();
        });

        final AlertDialog alert = dialogBuilder.create();
        //now show the alert dialog
        alert.show();
    }

    private void loadFragment() {

        // The menu check, title, drawer close and menu refresh happen at once. The fragment swap
        // is posted to the handler and runs after the current message, once this click has been
        // handled.
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        Runnable mPendingRunnable = () -> {
            // add the selected fragment on top of the current one
            Fragment fragment = getFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            // Tagged with the index as text, for example "6" for the notice fragment.
            fragmentTransaction.add(R.id.frame, fragment, String.valueOf(navItemIndex));
            // On an empty stack lastElement throws; the catch absorbs it and the finally still
            // pushes, so the first load just adds its fragment with nothing to hide. Otherwise the
            // old top stays added but hidden under the new one, so back can reveal it.
            try {
                Constants.fragmentStack.lastElement().onPause();
                fragmentTransaction.hide(Constants.fragmentStack.lastElement());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Constants.fragmentStack.push(fragment);
            }
            fragmentTransaction.commit();
        };

        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }

        //Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // show menu only when home fragment is selected
        if (navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.menu_language, menu);
            MenuItem langugageitem = menu.findItem(R.id.action_language);
            // The icon shows the language a tap will switch to: the English icon while Nepali is
            // stored, and the Nepali icon while English is stored.
            if (LocaleHelper.getPersistedData(this, Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_NEPALI)) {
                langugageitem.setIcon(getResources().getDrawable(R.drawable.english));
            } else if (LocaleHelper.getPersistedData(this, Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_ENGLISH)) {
                langugageitem.setIcon(getResources().getDrawable(R.drawable.nepali));

            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_language) {
            // The relaunch below finishes this instance and starts the same intent again, so
            // attachBaseContext picks up the new language and the screen comes back on the home
            // section.
            navItemIndex = 0;
            if (LocaleHelper.getPersistedData(this, Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_NEPALI)) {
                LocaleHelper.setLocale(this, Constants.LANGUAGE_ENGLISH);
            } else if (LocaleHelper.getPersistedData(this, Constants.LANGUAGE_NEPALI).equals(Constants.LANGUAGE_ENGLISH)) {
                LocaleHelper.setLocale(this, Constants.LANGUAGE_NEPALI);
            }

            Intent intent = getIntent();
            finish();
            startActivity(intent);
            return true;
        } else if (id != R.id.action_notification) {
            return super.onOptionsItemSelected(item);
        }

        // Only the notification action reaches here; it stacks the notification fragment over the
        // current one.
        navItemIndex = 11;
        loadFragment();
        return true;
    }

    private void restart() {
        Intent intent = getIntent();
        MainActivity.this.finish();
        startActivity(intent);
    }

    private void setToolbarTitle() {
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    /**
     * Builds a new instance on each call; an index with no case, such as 14, gets a HomeFragment.
     */
    private Fragment getFragment() {
        switch (navItemIndex) {
            case 0:
                return new HomeFragment();
            case 1:
                return new UpcomingExamFragment();
            case 2:
                return new AttendanceFragmentMain();
            case 3:
                return new HomeWorkFragment();
            case 4:
                return new ExamsFragment();
            case 5:
                return new AcademicFeeDetailMain();
            case 6:
                return new NoticeFragment();
            case 7:
                return new ComplainFragment();
            case 8:
                return new DueAmountNew();
            case 9:
                return new AcademicPaymentFragmentt();
            case 10:
                return new DailyRoutineFragment();
            case 11:
                return new NotificationFragment();

            default:
                return new HomeFragment();
        }
    }


    /**
     * Reads the saved user each time the screen resumes, so profile edits show on return. The
     * image URL joins the server_url string, the student image folder and the file name, and
     * Picasso loads it asynchronously. With no image name, the default avatar is set instead.
     */
    private void loadNavHeader() {
        User user = DataUtil.getUser();
        tvName.setText(user.getName());
        tvEmail.setText(user.getEmail());
        if (user.getImage() != null && !user.getImage().isEmpty()) {
            String profileImage = getString(R.string.server_url) + "files/student-profile-images/" + user.getImage();
            Uri uri = Uri.parse(profileImage);
            Picasso.get()
                    .load(uri)
                    .into(ivProfile);
        } else {
            Drawable myDrawable = getResources().getDrawable(R.drawable.ic_default_user);
            ivProfile.setImageDrawable(myDrawable);
        }

    }

   @Override
    public void onBackPressed() {

        // Back first closes an open drawer; otherwise it pops one section, and only when a single
        // fragment remains does the default back leave the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers(); //CLOSE NAVIGATION BAR
        } else {
            if (Constants.fragmentStack.size() > 1) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment fr = Constants.fragmentStack.lastElement();
                fr.onPause();
                ft.remove(Constants.fragmentStack.pop());

                // The fragment below was hidden by loadFragment, so it is resumed and shown in the
                // same transaction that removes the top.
                fr = Constants.fragmentStack.lastElement();
                fr.onResume();
                ft.show(Constants.fragmentStack.lastElement());
                ft.commit();

                // On reaching the bottom entry, the index returns to 0 so the checked item, the
                // title and the language menu match home.
                if (Constants.fragmentStack.size() == 1) {
                    navItemIndex = 0;
                }

                selectNavMenu();
                setToolbarTitle();

                // refresh toolbar menu
                invalidateOptionsMenu();
            } else {
                super.onBackPressed();

            }
        }

    }

    public void gotoProfile() {
        startActivity(new Intent(mActivity, Profile.class));
    }


    private void showHome() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers(); //CLOSE NAVIGATION BAR
        }
        // Acts only when one fragment is left, which the drawer's pop loop ensures before calling
        // this. It resumes and shows that entry and refreshes the title and menu for index 0.
        if (Constants.fragmentStack.size() == 1) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fr = Constants.fragmentStack.lastElement();
            fr.onResume();
            ft.show(Constants.fragmentStack.lastElement());
            ft.commit();

            selectNavMenu();
            setToolbarTitle();

            // refresh toolbar menu
            invalidateOptionsMenu();
        }

    }

    @Override
    public void onHomeMenuClicked(View view) {

        // Maps home-screen tiles to section indices; a view id not listed keeps the current index
        // and reloads that section on top.
        switch (view.getId()) {

            case R.id.llNotice:
                navItemIndex = 6;
                break;
            case R.id.llAttendanceReport:
                navItemIndex = 2;
                break;
            case R.id.llexams:
                navItemIndex = 4;
                break;
            case R.id.llupcomingexamroutine:
                navItemIndex = 1;
                break;
            case R.id.llcomplains:
                navItemIndex = 7;
                break;
            case R.id.lldue_amount:
                navItemIndex = 8;
                break;
            case R.id.llFeeStatement:
                navItemIndex = 5;
                break;
            case R.id.llDailyRoutine:
                navItemIndex = 10;
                break;
            case R.id.ll_homework:
                navItemIndex = 3;
                break;
        }

        loadFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter(Constants.PUSH_NOTIFICATION));
        loadNavHeader();
        setToolbarTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when there was no connection at start, since the checker is only created when
        // connected.
        if (versionChecker != null) {
            versionChecker.cancel(true);
        }
    }

    /**
     * Static nested task, so it holds no reference to the activity and reaches it through the
     * static mActivity instead.
     */
    static class Logout extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Deleting the instance ID does network work, so it runs on the background thread;
                // a failure is only printed, and logout still completes.
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            LoadingUtils.dismissLoading();
            // Local data is cleared only after the deletion attempt. The login screen then opens
            // with CLEAR_TOP and NEW_TASK, and this screen finishes.
            DataUtil.clearAllData();
            mActivity.startActivity(new Intent(mActivity, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            mActivity.finish();
        }
    }

    private void sendRegistrationToServer() {

        // The success listener is scoped to this activity, so it is dropped if the activity stops
        // before the token arrives.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, instanceIdResult -> {
                    User user = DataUtil.getUser();
                    String newToken = instanceIdResult.getToken();
                    // With the same token as saved, nothing is sent. A new or blank token is
                    // stored before the request, and any failure resets it to an empty string, so
                    // the next start sees a mismatch and tries again.
                    if (user.getFcmToken() != null && user.getFcmToken().equals(newToken)) {
                        Log.e(TAG, "=== Old Token");
                    } else {
                        Log.e(TAG, "=== ID: " + user.getId() + ", New Token");
                        user.setFcmToken(newToken);
                        DataUtil.saveUserInfo(user);

                        ApiClient.getClient(mActivity).create(ApiService.class)
                                .registerFcmRegKey(newToken, String.valueOf(user.getId()))
                                .enqueue(new Callback<CommonResponse>() {
                                    @Override
                                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                        CommonResponse commonResponse = response.body();
                                        Log.e(TAG, "Response === " + new Gson().toJson(commonResponse));
                                        if (commonResponse != null && commonResponse.getSuccess()) {
                                            Log.e(TAG, "=== Register success to server");
                                            // Subscribes to the global topic only after the server
                                            // has accepted the token.
                                            FirebaseMessaging.getInstance().subscribeToTopic(Constants.TOPIC_GLOBAL);
                                        } else {
                                            user.setFcmToken("");
                                            DataUtil.saveUserInfo(user);
                                            Log.e(TAG, "=== Register failed to server");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                                        user.setFcmToken("");
                                        DataUtil.saveUserInfo(user);
                                        Log.e(TAG, "Error : " + t);
                                    }
                                });
                    }
                });
    }

    /**
     * Not cancellable, so only the two buttons close it; the update button opens the store listing
     * for this app's package through a market: URI.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.update_message));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update_now, (dialog, id) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            dialog.cancel();
        }).setNegativeButton(R.string.dialog_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

}
