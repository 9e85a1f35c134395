/*
 * Shows one homework assignment and the current student's submission for it. The arguments bundle
 * supplies the assignment fields and the two ids. onViewCreated fills the header views at once,
 * then requests the submitted-homework list for the homework id on an IO thread. On the main
 * thread it finds the entry whose student id matches and shows its status, answer, attachment and
 * teacher response. The download button fetches the assignment attachment into a homework folder
 * on external storage. The submit button opens a submission fragment on the shared fragment stack,
 * and onDetach disposes the pending request and cancels any download.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.studentparents.model.SubmittedHomeworkDetails;
import com.ixnotra.ednsms.studentparents.model.SubmittedHomeworkDetailsBody;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.utils.Constants;
import com.ixnotra.ednsms.utils.DateUtil;
import com.ixnotra.ednsms.utils.ErrorUtil;
import com.ixnotra.ednsms.view.ViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bound view fields below are assigned in onCreateView through HomeworkDetails_ViewBinding and
 * stay set until its unbind clears them.
 */
public class HomeworkDetails extends Fragment {


    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;
    @BindView(R.id.tvAssignedBy)
    TextView tvAssignedBy;
    @BindView(R.id.tvSubject)
    TextView tvSubject;

    @BindView(R.id.webview_homework)
    WebView webviewHomework;
    @BindView(R.id.tvModifiedDate)
    TextView tvModifiedDate;
    @BindView(R.id.tvSubmission)
    TextView tvSubmission;
    @BindView(R.id.tv_chooseFile)
    TextView tvChooseFile;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.submit_date_tv)
    TextView submitDateTv;
    @BindView(R.id.checked_status_tv)
    TextView checkedStatusTv;
    @BindView(R.id.tv_teacher_remark)
    TextView tvTeacherRemark;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;

    @BindView(R.id.llDownload)
    LinearLayout llDownload;
    @BindView(R.id.btnDownload)
    ImageButton btnDownload;

    @BindView(R.id.tvDeadLinne)
    TextView tvDeadline;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.llSubjects)
    LinearLayout llSubjects;

    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * Built in onViewCreated from ApiClient with the fragment's context and used for the
     * submitted-details request.
     */
    private ApiService apiService;
    /**
     * Holds the submitted-details subscription so onDetach can dispose it; a new one is created
     * each time the view is created.
     */
    private CompositeDisposable mDisposable;
    /**
     * The most recent download call, kept so onDetach can cancel it; each downloadFile call
     * replaces it.
     */
    private Call<ResponseBody> downloadCall;
    /**
     * These fields are copied from the arguments bundle in onViewCreated; status is also
     * overwritten with "Not Submitted" when no submission matches, and the submit button reads it.
     */
    Integer homeworkId;
    String createdDate;
    String assignedBy;
    String homework;
    String attachment;
    String subjects;
    String status;
    String teacherRemarks;
    String checkedStatus;
    String deadline;
    Long studentId;
    String responseFromTeacher;
    /**
     * Collects the bodies of the submitted-details response; onNext appends to it and then scans
     * it for the current student.
     */
    List<SubmittedHomeworkDetailsBody> submittedHomeworkDetailsBodies;
    private DateUtil mDate = DateUtil.getInstance();
    /**
     * Set when a response body's student id equals studentId; decides between the submitted and
     * not-submitted layouts.
     */
    Boolean found = false;

    public HomeworkDetails() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework_details, container, false);
        // Binding must happen before returning, because onViewCreated uses the bound fields
        // straight away.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiService = ApiClient.getClient(getContext()).create(ApiService.class);
        mDisposable = new CompositeDisposable();
        // The list and the flag are reset on every view creation, so a recreated view does not
        // scan entries left from an earlier response.
        submittedHomeworkDetailsBodies = new ArrayList<>();
        found = false;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            createdDate = bundle.getString("createdDate");
            assignedBy = bundle.getString("assignedBy");
            homework = bundle.getString("homework");
            attachment = bundle.getString("attachment");
            subjects = bundle.getString("subjects");
            checkedStatus = bundle.getString("checkedStatus");
            deadline = bundle.getString("deadline");
            teacherRemarks = bundle.getString("teacherRemarks");
            status = bundle.getString("status");
            responseFromTeacher = bundle.getString("responseFromTeacher");
            // Both ids arrive as strings; parseLong and parseInt throw NumberFormatException if a
            // value is missing or not numeric.
            studentId = Long.parseLong(bundle.getString("studentId"));
            homeworkId = Integer.parseInt(bundle.getString("homeworkId"));
        }
        // The spinner shows and the card is hidden until the request ends; onNext and onError both
        // reverse this.
        llProgress.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.INVISIBLE);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks may touch views.
        DisposableObserver<SubmittedHomeworkDetails> disposableObserver = apiService.submittedHomeworkDetails(String.valueOf(homeworkId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SubmittedHomeworkDetails>() {
                    @Override
                    public void onNext(SubmittedHomeworkDetails submittedHomeworkDetails) {
                        // Cleared again per emission so a second emission is judged on its own
                        // matches.
                        found = false;
                        // When success is false the matching is skipped, and only the attachment
                        // check and the spinner reset below run.
                        if (submittedHomeworkDetails.getSuccess()) {
                            submittedHomeworkDetailsBodies.addAll(submittedHomeworkDetails.getBody());
                            // Every body is checked, and each match rewrites the same views, so if
                            // several bodies share the student id the last one decides what is
                            // shown.
                            for (int i = 0; i < submittedHomeworkDetailsBodies.size(); i++) {
                                if (studentId.equals(submittedHomeworkDetailsBodies.get(i).getStudentId())) {
                                    found = true;
                                    // Status maps to a colour: "Late Submit" or "Half Completed"
                                    // gives yellow, "Incomplete" or "Not Done" gives red,
                                    // "Pending" gives blue and "Completed" gives green. Null or
                                    // any other value shows "Not Submitted" in red.
                                    if (status != null) {
                                        if (status.equals("Late Submit") || status.equals("Half Completed")) {

                                            tvStatus.setText(status);
                                            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
                                        } else if (status.equals("Incomplete") || status.equals("Not Done")) {

                                            tvStatus.setText(status);
                                            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                                        } else if (status.equals("Pending")) {
                                            tvStatus.setText(status);
                                            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                                        } else if (status.equals("Completed")) {
                                            tvStatus.setText("Completed");
                                            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.green1));
                                        } else {
                                            tvStatus.setText("Not Submitted");
                                            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                                        }
                                    } else {
                                        tvStatus.setText("Not Submitted");
                                        tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                                    }

                                    // The result is posted to the main thread, so this runs after
                                    // onViewCreated has returned and replaces the deadline text
                                    // that getDate set there.
                                    tvDeadline.setText("Deadline: " + mDate.getConvertedDate(deadline));
                                    // String.valueOf turns a null text into "null", so a null text
                                    // and the literal string "null" both hide the view.
                                    if (String.valueOf(submittedHomeworkDetailsBodies.get(i).getText()).equals("null")) {
                                        tvText.setVisibility(View.GONE);
                                    } else {
                                        tvText.setText("Submitted Homework: "+(submittedHomeworkDetailsBodies.get(i).getText()));
                                    }
                                    // Only the text changes here; if onViewCreated hid tvRemark
                                    // because the bundle response was "null", it stays hidden.
                                    tvRemark.setText("Teacher Response: " + submittedHomeworkDetailsBodies.get(i).getResponseFromTeacher());
                                    // A null or "null" response leaves the label with nothing
                                    // after it.
                                    if (String.valueOf(submittedHomeworkDetailsBodies.get(i).getResponseFromTeacher()).equals("null")) {
                                        tvTeacherRemark.setText("Teacher Response: ");
                                    } else {
                                        tvTeacherRemark.setText("Teacher Response: " + submittedHomeworkDetailsBodies.get(i).getResponseFromTeacher());
                                    }
                                    // getDate keeps only the part before a space, so a date-time
                                    // value is shown as its date.
                                    submitDateTv.setText("Submitted Date: " + getDate(submittedHomeworkDetailsBodies.get(i).getSubmittedDate()));
                                    checkedStatusTv.setText("Checked Status: " + checkedStatus);

                                    // A null or "null" attachment on the submission hides the
                                    // chosen-file line.
                                    if (String.valueOf(submittedHomeworkDetailsBodies.get(i).getAttachment()).equals("null")) {
                                        tvChooseFile.setVisibility(View.GONE);
                                    } else {
                                        tvChooseFile.setText("Choosen File: " + submittedHomeworkDetailsBodies.get(i).getAttachment());
                                    }

                                    tvSubject.setText(subjects);

                                    // A non-null answer makes tvText visible again and replaces
                                    // the "Submitted Homework" text set above with an "Ans."
                                    // prefix.
                                    String ans = submittedHomeworkDetailsBodies.get(i).getText();
                                    if (ans != null) {
                                        tvText.setVisibility(View.VISIBLE);

                                        tvText.setText("Ans. " + ans);
                                    }

                                }
                            }
                            // With no matching body, status becomes "Not Submitted", so the submit
                            // button will open the submission screen, and the submission-only
                            // views are hidden.
                            if (!found) {
                                status = "Not Submitted";
                                tvStatus.setText("Not Submitted");
                                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                                tvDeadline.setText("Deadline: " + mDate.getConvertedDate(deadline));

                                tvTeacherRemark.setVisibility(View.GONE);
                                tvText.setVisibility(View.GONE);
                                submitDateTv.setVisibility(View.GONE);
                                checkedStatusTv.setVisibility(View.GONE);
                                tvChooseFile.setText("Homework not submitted yet.");
                                tvSubject.setText(subjects);

                            }

                        }
                        // This checks the assignment attachment from the bundle, not the
                        // submission's. It runs whether or not the response reported success, and
                        // the string "null" hides the download row.
                        if (!attachment.equals("null")) {

                            btnDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    downloadFile(attachment);
                                }
                            });
                        } else {
                            llDownload.setVisibility(View.GONE);
                        }
                        // The card is shown only after all views are filled, so the user never
                        // sees half-updated text.
                        llProgress.setVisibility(View.INVISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the card is shown with only the header values from the bundle,
                        // and the error text comes from ErrorUtil.
                        llProgress.setVisibility(View.INVISIBLE);
                        cardView.setVisibility(View.VISIBLE);
                        showMessage(ErrorUtil.getErrorMessage(getContext(), e), true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering the observer lets onDetach dispose it and stop callbacks to a detached
        // fragment.
        mDisposable.add(disposableObserver);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every value goes through String.valueOf, so a null field reaches the next
                // fragment as the string "null".
                Bundle bundle = new Bundle();
                bundle.putString("createdDate", String.valueOf(createdDate));
                bundle.putString("assignedBy", String.valueOf(assignedBy));
                bundle.putString("homework", String.valueOf(homework));
                bundle.putString("subjects", String.valueOf(subjects));
                bundle.putString("studentId", String.valueOf(studentId));
                bundle.putString("status", String.valueOf(status));
                bundle.putString("deadline", String.valueOf(deadline));
                bundle.putString("homeworkId", String.valueOf(homeworkId));


                // Before onNext runs, status still holds the bundle value. "Completed" and "Late
                // Submit" block submission, and any other value, including "Not Submitted", opens
                // the submission screen.
                if (status.equals("Completed")) {
                    ViewUtil.showSnackBar(getView(), "Already completed", false);
                } else {
                    if (status.equals("Late Submit")) {
                        ViewUtil.showSnackBar(getView(), "Late submit, submission    not allowed", true);
                    } else {

                        Fragment fragment = new SubmitHomeWorkFragment();
                        fragment.setArguments(bundle);
                        // The new fragment is added over R.id.frame and the current top of
                        // Constants.fragmentStack is paused and hidden rather than replaced.
                        // lastElement throws NoSuchElementException if the stack is empty.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                        fragmentTransaction.add(R.id.frame, fragment);
                        Constants.fragmentStack.lastElement().onPause();
                        fragmentTransaction.hide(Constants.fragmentStack.lastElement());
                        // The stack is pushed before commit, so stack order matches the order of
                        // transactions.
                        Constants.fragmentStack.push(fragment);
                        fragmentTransaction.commit();
                    }
                }

            }
        });


        // These header values are set synchronously, before any response arrives, from the bundle
        // alone.
        tvCreateDate.setText("Assign Date: " + getDate(createdDate));
        tvAssignedBy.setText("- " + assignedBy);
        tvDeadline.setText("Deadline: " + getDate(deadline));
        tvRemarks.setText("Teacher Remarks: " + teacherRemarks);
        if (!responseFromTeacher.equals("null")) {
            tvRemark.setText("Teacher Response: " + (responseFromTeacher));
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        // The homework text is wrapped in italic HTML with a "Q. " prefix and loaded into the
        // WebView as an HTML string.
        webviewHomework.loadData("<i>" + "Q. " + homework + "</i>", "text/html; charset=UTF-8", null);


    }

    /**
     * Shows the message in a snackbar on the fragment's root view; isError is passed through to
     * ViewUtil.
     */
    public void showMessage(String message, boolean isError) {
        ViewUtil.showSnackBar(getView(), message, isError);
    }

    /**
     * Hides the card and shows the spinner until the callback restores them. The URL is the
     * server_url string resource plus "files/attachments/" plus the name, so "a.pdf" gives
     * server_url + "files/attachments/a.pdf".
     */
    public void downloadFile(final String fileName) {
        cardView.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        String fileUrl = getString(R.string.server_url) + "files/attachments/" + fileName;
        ApiService downloadService = ApiClient.getClient(getContext()).create(ApiService.class);

        // enqueue is asynchronous; on Android, Retrofit delivers the callback on the main thread
        // by default, so views can be updated there.
        downloadCall = downloadService.downloadFileWithDynamicUrlAsync(fileUrl);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d("Constraints", "server contacted and has file");

                    // The body is streamed to disk inside the callback itself, before the spinner
                    // is cleared.
                    boolean writtenToDisk = writeResponseBodyToDisk(response.body(), fileName);

                    // On success a snackbar and a dialog both report the saved file; each dialog
                    // button only dismisses it.
                    if (writtenToDisk) {
                        showMessage("File downloaded successfully in homework folder", false);
                        new AlertDialog.Builder(getContext())
                                .setTitle("File downloaded")
                                .setMessage("File " + fileName + " has been downloaded to homework folder.")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .show();
                    } else {
                        showMessage("Unable to save file", true);
                    }

                } else {
                    // This branch restores the views early; the two lines after the if/else
                    // restore them again on every response path.
                    llProgress.setVisibility(View.INVISIBLE);
                    cardView.setVisibility(View.VISIBLE);
                    showMessage("Unable to download file", true);
                }
                llProgress.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A download cancelled in onDetach has no screen left to report to.
                if (call.isCanceled()) {
                    return;
                }
                llProgress.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.VISIBLE);
                showMessage("Unable to download file", true);
            }
        });
    }

    /**
     * Returns the "homework" folder under the external storage root, calling mkdirs when it does
     * not exist yet.
     */
    private File getParentFolder() {
        File folder;

        String folderName = "/homework";


        String path = Environment.getExternalStorageDirectory().toString();

        folder = new File(path + folderName);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder;
    }

    /**
     * Copies the body into a file named filename inside the homework folder and reports whether it
     * worked; any IOException, including one from opening or closing, gives false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filename) {
        try {
            File parentFolder = getParentFolder();
            File outputFile = new File(parentFolder, filename);
            // The canonical-path check rejects names that resolve outside the folder. "../x"
            // resolves to the folder's parent and fails the prefix test. "." resolves to the
            // folder itself and fails because a separator is appended to the prefix.
            if (!outputFile.getCanonicalPath().startsWith(parentFolder.getCanonicalPath() + File.separator)) {
                return false;
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // The body is copied in 4096-byte chunks, so the whole file is never held in
                // memory.
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                while (true) {
                    // read returns -1 at end of stream; any other count, including a short read,
                    // is written exactly as read.
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Converts a server date for display. Null gives "-". A value with a space, such as "d t",
     * passes only "d" to getConvertedDate, and a value without a space goes to getConvertedDate2.
     */
    private String getDate(String date) {
        String formattedDate;
        if (date != null) {
            if (date.contains(" ")) {
                // split(" ") also drops anything after a second space, and only parts[0] is used.
                String[] parts = date.split(" "); // parts[0] contains Date
                Log.d("Date", parts[0]);
                formattedDate = mDate.getConvertedDate(parts[0]);

            } else {
                formattedDate = mDate.getConvertedDate2(date);
            }
        } else {
            formattedDate = "-";
        }
        Log.d("Date", formattedDate);
        return formattedDate;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // After detach no callback may touch views, so both async sources are stopped here.
        super.onDetach();

        // Disposes the pending request and cancels a download so their callbacks cannot reach
        // views after the fragment leaves its activity.
        mDisposable.dispose();
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

}
