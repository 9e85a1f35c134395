/*
 * Robolectric tests of the upcoming exam routine screen against the local school server. They
 * cover the loaded routine, swipe reload, a class with no routine, the stored copy shown when the
 * server is down, and an answer that arrives after leaving. openRoutine taps the home tile, idles,
 * and polls until the progress view is GONE. assertRoutine checks the title, the date range and
 * the four subject rows.
 */
package com.ixnotra.ednsms.studentparents.fragment;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.fragment.upcomingexam.UpcomingExamFragment;
import com.ixnotra.ednsms.utils.Constants;

import org.junit.Test;

import parents.edigitalnepal.com.parents.WithSchoolServer;
import parents.edigitalnepal.com.parents.screen.main.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UpcomingExamTest extends WithSchoolServer {

    /** Opens the routine from its home tile and waits for it to load. */
    private static View openRoutine(MainActivity main) {
        main.findViewById(parents.edigitalnepal.com.parents.R.id.llupcomingexamroutine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = Constants.fragmentStack.peek().getView();
        waitFor(() -> view.findViewById(R.id.llProgress).getVisibility() == View.GONE);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Both the online and the offline test use this check, so both must show identical content.
     * The list is measured and laid out first so that row 0 has a view holder.
     */
    private static void assertRoutine(View view) {
        assertEquals("Second Terminal Examination 2083", text(view, R.id.tvTitle));
        assertEquals("From 10 Jan 2027 to 13 Jan 2027", text(view, R.id.tvDate));
        RecyclerView list = view.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("English", text(first, R.id.tvSubject));
        assertEquals("10 Jan 2027 10:00 AM", text(first, R.id.tvDate));
    }

    @Test
    public void routineShowsTheExamAndReloadsOnSwipe() {
        View view = openRoutine(openMain(logIn()).get());
        assertRoutine(view);

        // The exam is renamed in server.data and onRefresh is called directly; the title changes
        // once the reload answers.
        server.data.getAsJsonArray("examRoutines").get(0).getAsJsonObject().getAsJsonObject("upcomingExam")
                .addProperty("name", "Final Examination 2083");
        ((UpcomingExamFragment) Constants.fragmentStack.peek()).onRefresh();
        waitFor(() -> text(view, R.id.tvTitle).equals("Final Examination 2083"));
    }

    @Test
    public void aClassWithNoRoutineGetsTheServersMessage() {
        MainActivity main = openMain(logIn("sita", "sita@123")).get();
        openRoutine(main);

        waitFor(() -> "No upcoming exam for your class".equals(snackbar(main)));
    }

    @Test
    public void theStoredRoutineShowsWhenTheServerCantBeReached() {
        MainActivity main = openMain(logIn()).get();
        openRoutine(main);
        // Waiting until DataUtil holds the four subjects ensures the routine is stored before the
        // server stops. The reopened screen then shows the network error and still the same
        // routine.
        waitFor(() -> DataUtil.getExamSubject().size() == 4);
        main.onBackPressed();
        server.stop();

        View view = openRoutine(main);
        waitFor(() -> main.getString(R.string.msg_network_error).equals(snackbar(main)));
        assertRoutine(view);
    }

    @Test
    public void aRoutineThatComesAfterTheScreenClosedDoesntReachIt() throws Exception {
        MainActivity main = openMain(logIn()).get();
        // Leaving before the answer keeps the progress view visible, so the late routine is not
        // applied to the closed screen.
        View view = leaveBeforeTheAnswer(main, main.findViewById(parents.edigitalnepal.com.parents.R.id.llupcomingexamroutine));
        assertEquals(View.VISIBLE, view.findViewById(R.id.llProgress).getVisibility());
    }
}
