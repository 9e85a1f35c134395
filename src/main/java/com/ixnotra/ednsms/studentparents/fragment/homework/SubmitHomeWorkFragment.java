/*
 * Shows one homework assignment passed in through the fragment arguments and lets the student
 * submit a written answer, a remark and an optional attachment as a multipart request.
 * onViewCreated reads the argument strings, parses the two ids, creates the API service and the
 * CompositeDisposable, and fills the views, coloring the status by its exact value. Both file-pick
 * click handlers go through openFile, and onActivityResult stores the picked File in choosedFile,
 * which submitClick later reads along with etText to build the request. On a successful response
 * the fragment presses back twice and shows a new HomeWorkFragment on the shared fragment stack in
 * Constants.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.studentparents.model.SubmitHomework;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.utils.Constants;
import com.ixnotra.ednsms.utils.DateUtil;
import com.ixnotra.ednsms.utils.FileUtils;
import com.ixnotra.ednsms.view.ViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import parents.edigitalnepal.com.parents.screen.main.activity.MainActivity;

public class SubmitHomeWorkFragment extends Fragment {
    /**
     * Filled from the arguments in onViewCreated; they all stay null if the fragment was created
     * without arguments.
     */
    String createdDate;
    String assignedBy;
    String homework;
    String subjects;
    String deadline;
    String status;
    String remark;
    Integer studentId;
    Integer homeworkId;
    /**
     * Set in onAttach; the success path casts it to Activity and to MainActivity, so this fragment
     * must be hosted by MainActivity for a submission to finish.
     */
    Context mContext;

    @BindView(R.id.tvCreateDate)
    TextView tvCreateDate;

    @BindView(R.id.tvAssignedBy)
    TextView tvAssignedBy;

    @BindView(R.id.webview_homework)
    TextView webviewHomework;

    @BindView(R.id.tvSubject)
    TextView tvSubject;

    @BindView(R.id.llSubjects)
    LinearLayout llSubjects;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.et_remark)
    EditText etRemark;

    @BindView(R.id.tv_chooseFile)
    TextView tvChooseFile;

    @BindView(R.id.et_text)
    EditText etText;

    @BindView(R.id.llProgress)
    LinearLayout llProgress;

    @BindView(R.id.cardView)
    CardView cardView;

    @BindView(R.id.tvDeadLinne)
    TextView tvDeadLinne;

    @BindView(R.id.tvStatus)
    TextView tvStatus;

    private DateUtil mDate = DateUtil.getInstance();

    /**
     * Null until a pick succeeds. Together with etText it decides whether submitting is allowed
     * and whether an attachment part is sent. A later failed pick leaves the earlier file in
     * place.
     */
    File choosedFile=null;

    // Fields for using API
    private CompositeDisposable mDisposable;
    /**
     * The disposable is created in onViewCreated and disposed in onDetach, so a request still
     * running when the fragment detaches is cancelled and its callbacks never touch the views.
     */
    private ApiService apiService;

    Boolean isSuccess;

    private static final int PICKFILE_RESULT_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_submit_home_work, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Null gives "-". A value with a space keeps only the text before the first space and passes
     * it to getConvertedDate. A value without a space goes to getConvertedDate2 whole.
     */
    private String getDate(String inDate){
        String outDate;
        if (inDate != null) {
            if (inDate.contains(" ")) {
                // Date contains time
                String dateParts[] = inDate.split(" ");
                Log.d("Date", dateParts[0]);
                outDate = mDate.getConvertedDate(dateParts[0]);
             }else{
                // Date contains only date
                outDate = mDate.getConvertedDate2(inDate);
            }
        }else {
            outDate = "-";
        }
        Log.d("Date",outDate);
        return outDate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle mArguments = getArguments();
        if (mArguments != null) {
            createdDate = mArguments.getString("createdDate");
            assignedBy = mArguments.getString("assignedBy");
            homework = mArguments.getString("homework");
            subjects = mArguments.getString("subjects");
            deadline = mArguments.getString("deadline");
            status = mArguments.getString("status");
            // Integer.parseInt throws NumberFormatException when an id argument is missing or not
            // a decimal string, so callers must pass both ids as numeric strings.
            studentId = Integer.parseInt(mArguments.getString("studentId"));
            homeworkId =Integer.parseInt( mArguments.getString("homeworkId"));
        }


        // Both must exist before submitClick can run. They are rebuilt every time the view is
        // created.
        apiService = ApiClient.getClient(getContext()).create(ApiService.class);
        mDisposable = new CompositeDisposable();
        // Unlike createdDate, the deadline skips getDate, so it gets neither the null check nor
        // the split on a time part.
        tvDeadLinne.setText("Deadline: "+ mDate.getConvertedDate(deadline));
        tvCreateDate.setText( "Assign Date: "+getDate(createdDate));
        tvAssignedBy.setText("- " +assignedBy);
        webviewHomework.setText("Q. " + homework);

        // submitClick reads the remark box again into a local variable, so this field only holds
        // the text present when the view was created.
        remark = etRemark.getText().toString();

        // Exact, case-sensitive matching. "Late Submit" and "Half Completed" are yellow,
        // "Incomplete" and "Not Done" are red, "Pending" is blue and "Completed" is green. Any
        // other non-null value shows "Not Submitted" in red, and a null status shows the pending
        // string resource in blue.
        if(status!=null){
            if(status.equals("Late Submit") || status.equals("Half Completed")){
                tvStatus.setText(status);
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.yellow));
            }else if(status.equals("Incomplete") || status.equals("Not Done")){
                tvStatus.setText(status);
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }else if(status.equals("Pending")){
                tvStatus.setText(status);
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            }else if(status.equals("Completed")){
                tvStatus.setText("Completed");
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.green1));
            }else{
                tvStatus.setText("Not Submitted");
                tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
        }else{
            tvStatus.setText(getContext().getString(R.string.pending));
            tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        tvSubject.setText(subjects);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDisposable.dispose();
    }

    public void showMessage(String msg, boolean isError) {
        // The snackbar is anchored on the fragment's root view.
        ViewUtil.showSnackBar(getView(), msg, isError);
    }

    @OnClick(R.id.tv_submit)
    void submitClick(View v) {
        // Reset on every submit. onNext sets it and onComplete reads it. After onError, onComplete
        // is not called, and onError says the homework wasn't submitted.
        isSuccess=false;
        String remark = etRemark.getText().toString();
        String text = etText.getText().toString();
        // At least one of typed text or a chosen file is required. Otherwise the error is shown on
        // the text box and no request is made.
        if (TextUtils.isEmpty(text) && choosedFile==null){
            etText.setError("Neither file choosen nor homework written.");
        }else {
            RequestBody studentIdRB, homeworkidRB, remarkRb, textRB;
            MultipartBody.Part file;
            // Each scalar value goes as its own form-data part, with the ids written as decimal
            // strings.
            studentIdRB = RequestBody.create(MultipartBody.FORM, String.valueOf(studentId));
            homeworkidRB = RequestBody.create(MultipartBody.FORM, String.valueOf(homeworkId));
            // An empty remark is still sent, as an empty part.
            remarkRb=etRemark.getText()!=null? RequestBody.create(MultipartBody.FORM,remark):RequestBody.create(MultipartBody.FORM,"");
            if (choosedFile != null) {
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("multipart/form-data"),choosedFile);

                // The attachment goes under the part name "attachmentFile" with the file's own
                // name and a generic multipart/form-data content type.
                file = MultipartBody.Part.createFormData("attachmentFile", choosedFile.getName(),
                        requestFile);
                if (text.isEmpty()){
                    textRB = RequestBody.create(MultipartBody.FORM, "");
                } else{
                    textRB = RequestBody.create(MultipartBody.FORM, text);
                }

            } else {
                textRB = RequestBody.create(MultipartBody.FORM, text);
                file=null;
            }
            // The request runs on the IO scheduler and delivers its callbacks on the main thread
            // so they can change views. Adding it to mDisposable lets onDetach cancel it.
            mDisposable.add(apiService.submitHomework(studentIdRB, homeworkidRB, textRB, remarkRb, file).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<SubmitHomework>() {
                        @Override
                        public void onNext(SubmitHomework submitResponse) {
                            // onNext only records the outcome. The message and navigation wait for
                            // onComplete, which reads isSuccess.
                            if (submitResponse.getSuccess()){
                                isSuccess=true;
                            }
                            // Both onNext and onError hide the progress row and remove the form
                            // card, whatever the response says.
                            llProgress.setVisibility(View.INVISIBLE);
                            cardView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("Constraints", "onError: " + e);
                            llProgress.setVisibility(View.INVISIBLE);
                            cardView.setVisibility(View.GONE);
                            showMessage("Sorry, Homework not submitted", true);
                        }

                        @Override
                        public void onComplete() {
                            // The order matters. Two back presses come first, then the top entry
                            // of Constants.fragmentStack is paused and hidden before the new
                            // HomeWorkFragment is pushed, so the stack's last element stays the
                            // visible fragment.
                            if (isSuccess){
                                showMessage("Homework Submitted ",false);
                                ((Activity)mContext).onBackPressed();
                                ((Activity)mContext).onBackPressed();
                                Fragment fragment = new HomeWorkFragment();
                                FragmentManager fmManager = ((MainActivity)mContext).getSupportFragmentManager();
                                FragmentTransaction ft = fmManager.beginTransaction();
                                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                                ft.add(R.id.frame, fragment);
                                // lastElement throws NoSuchElementException on an empty stack, so
                                // at least one fragment must still be on it after the two back
                                // presses.
                                Constants.fragmentStack.lastElement().onPause();
                                ft.hide(Constants.fragmentStack.lastElement());
                                Constants.fragmentStack.push(fragment);
                                ft.commit();
                            }else{
                                showMessage("Sorry, Homework not submitted", true);
                            }
                        }
                    }));
        }
    }

    /**
     * The heading and the file label both open the same picker.
     */
    @OnClick(R.id.heading_tv_chooseFile)
    void choosenFile(View v){
        openFile();

    }

    @OnClick(R.id.tv_chooseFile)
    void chooseFile(View v){
        openFile();

    }

    private void openFile(){
        // Accepts any MIME type from apps that can open a stream, shown through a chooser. The
        // result comes back to onActivityResult under FILE_SELECT_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // With no app able to handle the intent, only a toast is shown and no picker opens.
            Toast.makeText(getContext(), "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private static final int FILE_SELECT_CODE = 0;
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                // resultCode is checked first, so a cancelled pick never reaches data.getData().
                // Cancelled or empty picks leave choosedFile unchanged.
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.d("Constraints", "File Uri: " + uri.toString());
                    // Get the path
                    String path = null;
                    try {
                        // When FileUtils gives no path, the fallback keeps the text after the
                        // first ':' in the URI path, e.g. "/document/primary:Download/a.pdf"
                        // becomes "Download/a.pdf". A path with no ':', or with no file behind
                        // it, throws, which the catch reports.
                        path = FileUtils.getPath(mContext, uri);

                        File file;
                        if (path!=null){
                             file = new File(path);
                        }else {
                            path = new File(uri.getPath()).getPath().split(":")[1];
                             file= new File(path);
                        }
                        // Only an existing regular file is accepted. Anything else is thrown into
                        // the catch below, so choosedFile and the label keep their earlier values.
                        if (!file.isFile()) {
                            throw new FileNotFoundException(path);
                        }
                        choosedFile=file;
                        tvChooseFile.setText(file.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every failure while resolving the pick ends here with the same snackbar.
                        ViewUtil.showSnackBar(getView(),"Only choose from internal file",true);
                    }
                    Log.d("Constraints", "File Path: " + path);
                }
                break;

        }
        // super is called for every request code, not only the file pick.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
