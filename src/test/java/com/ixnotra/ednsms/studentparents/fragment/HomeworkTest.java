/*
 * Robolectric tests of the homework screens against the local school server from WithSchoolServer:
 * the list with its status filter, swipe reload, empty and error states, attachment downloads, the
 * details screen and the submission form. Each test logs in, opens MainActivity, taps the homework
 * tile and then reads the top fragment of Constants.fragmentStack. Tests edit server.data, whose
 * changes show up in later answers, and call onRefresh to reload. server.stop() is used to make
 * requests fail. The main looper is idled after clicks so that posted work runs before the
 * assertions.
 */
package com.ixnotra.ednsms.studentparents.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.studentparents.fragment.homework.HomeWorkFragment;
import com.ixnotra.ednsms.studentparents.fragment.homework.HomeworkDetails;
import com.ixnotra.ednsms.studentparents.fragment.homework.SubmitHomeWorkFragment;
import com.ixnotra.ednsms.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import parents.edigitalnepal.com.parents.WithSchoolServer;
import parents.edigitalnepal.com.parents.screen.main.activity.MainActivity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends WithSchoolServer {

    /**
     * Set by openHomework, or directly by tests that skip it, and read by the snackbar checks.
     * JUnit makes a fresh instance for each test method.
     */
    private MainActivity main;

    /** Logs in and opens Homework from its home tile; waits for the list. */
    private RecyclerView openHomework(String username, String password) {
        // openMain returns an ActivityController; get() yields the started MainActivity that the
        // later lookups need.
        main = openMain(logIn(username, password)).get();
        return tapHomeworkTile();
    }

    private RecyclerView tapHomeworkTile() {
        // The tile id comes from the app module's R, while the list's views use the imported
        // library R, so the app's R is written out in full.
        main.findViewById(parents.edigitalnepal.com.parents.R.id.ll_homework).performClick();
        return awaitList();
    }

    private RecyclerView awaitList() {
        // Idling first runs whatever the click posted to the main looper; peek() then expects the
        // opened screen to be on top of Constants.fragmentStack.
        shadowOf(Looper.getMainLooper()).idle();
        View view = Constants.fragmentStack.peek().getView();
        // The list counts as loaded once its progress view is GONE. The answer arrives from the
        // server asynchronously, so waitFor polls instead of relying on one idle.
        waitFor(() -> view.findViewById(R.id.llProgress).getVisibility() == View.GONE);
        return view.findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null and itemView throws. The tall box lets
        // every row these tests read be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A wrong screen on top fails here with ClassCastException rather than with an assertion
     * message.
     */
    private <T extends Fragment> T top(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(Constants.fragmentStack.peek());
    }

    @Test
    public void listShowsTheStudentsHomeworkAndReloadsOnSwipe() {
        RecyclerView list = openHomework("aarav", "aarav@123");

        // The server gives this user three homework rows: row 0 is not submitted, and row 2 has a
        // completed submission.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Mathematics", text(first, R.id.tvSubject));
        assertEquals("Solve exercise 3.2, questions 1 to 10.", text(first, R.id.tvHomework));
        // Dates arrive reformatted as day, short month and year behind a label.
        assertEquals("Assign Date: 10 Dec 2026", text(first, R.id.tvAssignedDate));
        assertEquals("Deadline: 20 Dec 2030", text(first, R.id.tvDeadline));
        assertEquals("Not Submitted", text(first, R.id.tvStatus));
        assertEquals("Completed", text(row(list, 2), R.id.tvStatus));

        // A deep copy of row 1 under a new homeworkId becomes a fourth homework; deepCopy keeps
        // the edit from also changing row 1.
        JsonObject added = server.data.getAsJsonArray("homework").get(1).getAsJsonObject().deepCopy();
        added.addProperty("homeworkId", 204);
        server.data.getAsJsonArray("homework").add(added);
        // onRefresh is the swipe handler, called directly instead of simulating the gesture. The
        // count is polled because the reload answers asynchronously.
        top(HomeWorkFragment.class).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        // This user's class has no homework on the server, so loading ends with the empty view
        // shown instead of rows.
        openHomework("sita", "sita@123");

        assertEquals(View.VISIBLE, Constants.fragmentStack.peek().getView().findViewById(R.id.llEmptyView).getVisibility());
    }

    @Test
    public void aFailedRequestShowsWhy() {
        main = openMain(logIn()).get();
        // The server is stopped before the tap, so the list request fails. awaitList still returns
        // once progress hides, and the snackbar must then carry the same text that ErrorUtil
        // returns for an IOException in UtilsTest.
        server.stop();
        main.findViewById(parents.edigitalnepal.com.parents.R.id.ll_homework).performClick();
        awaitList();

        waitFor(() -> main.getString(R.string.msg_network_error).equals(snackbar(main)));
    }

    @Test
    public void statusFilterShowsTheMatchingRows() {
        RecyclerView list = openHomework("aarav", "aarav@123");
        Spinner status = Constants.fragmentStack.peek().getView().findViewById(R.id.spinnerStatus);

        // Position 2 keeps only rows with the status of the single completed homework, which is
        // the English row. Position 0 shows every row.
        status.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("English", text(row(list, 0), R.id.tvSubject));

        // Copying submission 0 onto homeworkId 201 gives a second homework that status. After the
        // refresh, the filter that is still selected shows two rows, so the filter applies to
        // reloaded data too.
        JsonObject completed = server.data.getAsJsonArray("submissions").get(0).getAsJsonObject().deepCopy();
        completed.addProperty("homeworkId", 201);
        server.data.getAsJsonArray("submissions").add(completed);
        top(HomeWorkFragment.class).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Position 1 matches none of the three rows now, and position 0 brings all three back.
        status.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        status.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesTheAttachmentInTheHomeworkFolder() throws Exception {
        // Row 2's attachment is pointed at a name the test expects the server cannot serve. It is
        // changed before opening, so that the first load already carries it.
        server.data.getAsJsonArray("homework").get(2).getAsJsonObject().addProperty("attachment", "missing.txt");
        RecyclerView list = openHomework("aarav", "aarav@123");

        // Row 0's attachment is saved under homework/ in external storage with its server file
        // name. Its bytes must match the stub file the server sends.
        row(list, 0).findViewById(R.id.tvDownload).performClick();
        waitFor(() -> "File downloaded successfully in homework folder".equals(snackbar(main)));
        File saved = new File(Environment.getExternalStorageDirectory(), "homework/exercise-3-2.txt");
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/files/attachments/exercise-3-2.txt").toPath()), UTF_8),
                new String(Files.readAllBytes(saved.toPath()), UTF_8));

        // Advancing the clock five seconds lets the success snackbar expire before the failure
        // message is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        row(list, 2).findViewById(R.id.tvDownload).performClick();
        waitFor(() -> "Unable to download file".equals(snackbar(main)));
        // Row 1 shows no download link at all.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvDownload).getVisibility());
    }

    @Test
    public void answersThatComeAfterTheScreenClosedDontReachIt() throws Exception {
        // Per the test name, leaveBeforeTheAnswer taps the view and leaves before the server
        // answers. The list view it returns must still show progress, so the late answer was not
        // applied to the closed screen.
        main = openMain(logIn()).get();
        View list = leaveBeforeTheAnswer(main, main.findViewById(parents.edigitalnepal.com.parents.R.id.ll_homework));
        assertEquals(View.VISIBLE, list.findViewById(R.id.llProgress).getVisibility());

        // The same check is then repeated for the details screen's download button, once the
        // details card has loaded.
        row(tapHomeworkTile(), 0).performClick();
        View details = top(HomeworkDetails.class).getView();
        waitFor(() -> details.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        leaveBeforeTheAnswer(main, details.findViewById(R.id.btnDownload));
    }

    @Test
    public void detailsShowTheStudentsSubmissionAndBlockACompletedOne() {
        RecyclerView list = openHomework("aarav", "aarav@123");
        // Row 2 is the completed homework, so its details show the student's submitted answer, the
        // teacher's remark and both dates.
        row(list, 2).performClick();
        HomeworkDetails details = top(HomeworkDetails.class);
        View view = details.getView();
        waitFor(() -> view.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);

        TextView status = view.findViewById(R.id.tvStatus);
        assertEquals("Completed", status.getText().toString());
        // The completed status is drawn in green1, while Not Submitted uses red in the next test.
        assertEquals(ContextCompat.getColor(main, R.color.green1), status.getCurrentTextColor());
        assertEquals("Ans. Dashain is my favourite festival because the whole family meets.", text(view, R.id.tv_text));
        assertEquals("Teacher Response: Well written.", text(view, R.id.tv_teacher_remark));
        assertEquals("Submitted Date: 04 Dec 2026", text(view, R.id.submit_date_tv));
        assertEquals("Assign Date: 01 Dec 2026", text(view, R.id.tvCreateDate));

        // For a completed homework, Submit only shows a snackbar, and the details screen stays on
        // top of the stack.
        view.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Already completed", snackbar(main));
        assertEquals(details, Constants.fragmentStack.peek());
    }

    @Test
    public void detailsOfUnsubmittedHomeworkDownloadAndOpenTheSubmission() {
        RecyclerView list = openHomework("aarav", "aarav@123");
        row(list, 0).performClick();
        View view = top(HomeworkDetails.class).getView();
        waitFor(() -> view.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);

        assertEquals("Not Submitted", text(view, R.id.tvStatus));
        assertEquals(ContextCompat.getColor(main, R.color.red), ((TextView) view.findViewById(R.id.tvStatus)).getCurrentTextColor());
        assertEquals("Homework not submitted yet.", text(view, R.id.tv_chooseFile));

        // Download from the details screen saves the same attachment file. The test only checks
        // that some dialog is showing afterwards.
        view.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "homework/exercise-3-2.txt").isFile());

        // Submit on an unsubmitted homework opens SubmitHomeWorkFragment, which repeats the
        // status.
        view.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Not Submitted", text(top(SubmitHomeWorkFragment.class).getView(), R.id.tvStatus));
    }

    @Test
    public void submittingSendsTheAnswerAndFileAndShowsTheNewStatus() throws Exception {
        RecyclerView list = openHomework("aarav", "aarav@123");
        row(list, 0).performClick();
        View details = top(HomeworkDetails.class).getView();
        waitFor(() -> details.findViewById(R.id.cardView).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.btnSubmit).performClick();
        View submit = top(SubmitHomeWorkFragment.class).getView();
        // This is the submission count before submitting. The empty attempt must add nothing, and
        // the real submission lands at this index.
        int submissions = server.data.getAsJsonArray("submissions").size();

        // Submitting with empty text sets an error on the text field and sends no request.
        submit.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((EditText) submit.findViewById(R.id.et_text)).getError() != null);
        assertEquals(submissions, server.data.getAsJsonArray("submissions").size());

        File answer = File.createTempFile("answer", ".txt");
        Files.write(answer.toPath(), "12 x 14 = 168".getBytes(UTF_8));
        // Choosing a file starts an activity for result. The test answers it with a file URI to
        // the temp file, whose name then replaces the chooser label.
        submit.findViewById(R.id.tv_chooseFile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(answer)));
        assertEquals(answer.getName(), text(submit, R.id.tv_chooseFile));
        ((EditText) submit.findViewById(R.id.et_text)).setText("See the file.");
        submit.findViewById(R.id.tv_submit).performClick();

        // After success the app returns to the list: three stack entries, with a HomeWorkFragment
        // on top.
        waitFor(() -> Constants.fragmentStack.size() == 3 && Constants.fragmentStack.peek() instanceof HomeWorkFragment);
        // The expected text ends with a space, matching what the app shows.
        assertEquals("Homework Submitted ", snackbar(main));
        JsonObject sent = server.data.getAsJsonArray("submissions").get(submissions).getAsJsonObject();
        assertEquals("See the file.", sent.get("text").getAsString());
        // 201 is row 0's homework id and 101 is the logged-in student's id.
        assertEquals(201, sent.get("homeworkId").getAsInt());
        assertEquals(101, sent.get("studentId").getAsInt());
        // The server names the stored attachment as the new submission count, a dash and the
        // uploaded file name. For example, with 3 submissions before, the file becomes
        // 4-answer…txt.
        assertEquals((submissions + 1) + "-" + answer.getName(), sent.get("attachment").getAsString());
        // awaitList re-reads the top fragment, which is the list again, and row 0 now shows
        // Pending.
        assertEquals("Pending", text(row(awaitList(), 0), R.id.tvStatus));
    }

    @Test
    public void aSubmissionWithNoDateAnUnreadablePickOrNoServerSaysSo() {
        // The submit screen is built directly, with only studentId and homeworkId given as
        // strings. With no assign date passed, it shows a dash.
        main = openMain(logIn()).get();
        Bundle arguments = new Bundle();
        arguments.putString("studentId", "101");
        arguments.putString("homeworkId", "201");
        SubmitHomeWorkFragment fragment = new SubmitHomeWorkFragment();
        fragment.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, fragment).commitNow();
        View submit = fragment.getView();
        assertEquals("Assign Date: -", text(submit, R.id.tvCreateDate));

        // A content URI from the external storage documents provider is rejected with a snackbar,
        // and the chooser label keeps its default text.
        submit.findViewById(R.id.tv_chooseFile).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .setData(Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fmissing.pdf")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Only choose from internal file", snackbar(main));
        assertEquals(main.getString(R.string.choose_file), text(submit, R.id.tv_chooseFile));

        // The clock is advanced so the rejection snackbar expires before the next message is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        ((EditText) submit.findViewById(R.id.et_text)).setText("12 x 14 = 168");
        // With the text filled in but the server stopped, the submission fails with its own
        // snackbar.
        server.stop();
        submit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "Sorry, Homework not submitted".equals(snackbar(main)));
    }
}
