/*
 * Shows the signed-in user's homework in a list, lets the user narrow it by submission status, and
 * saves a tapped item's attachment to a "homework" folder on external storage. HomeWorkPresenter
 * fetches the data and calls back through HomeWorkView, and showData copies each result into
 * homeWorkList. The status spinner swaps the RecyclerView adapter between that full list and a
 * filtered copy in newHomeworkList. A tap starts downloadFile, whose Retrofit callback streams the
 * response body to disk through writeResponseBodyToDisk.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnotra.ednsms.R;
import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.studentparents.adapter.HomeWorkAdapter;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.model.NewHomeworkBody;
import com.ixnotra.ednsms.studentparents.model.NewHomeworkMain;
import com.ixnotra.ednsms.studentparents.model.User;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.view.CustomSwipeRefreshLayout;
import com.ixnotra.ednsms.view.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeWorkFragment extends Fragment implements HomeWorkView,
        SwipeRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks{
    /**
     * Passed to EasyPermissions when storage access is requested; the permission callbacks below
     * receive this code back.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE  = 11;
    @BindView(R.id.swipeRefresh)
    CustomSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.llSpinners)
    RelativeLayout llSpinners;
    @BindView(R.id.llsubjects)
    LinearLayout llSubjects;
    @BindView(R.id.spinnerStatus)
    Spinner spinnerStatus;
    @BindView(R.id.spinnerSubject)
    Spinner spinnerSubject;
    @BindView(R.id.leftArrow)
    TextView leftArrow;
    @BindView(R.id.pageNoTv)
    TextView pageNoTv;
    @BindView(R.id.rightArrow)
    TextView rightArrow;

    private LinearLayoutManager mLayoutManager;
    /**
     * Set in onAttach, which runs before onViewCreated, so it is available when the layout
     * managers, adapter and presenter are built.
     */
    private Context mContext;
    private HomeWorkPresenter mPresenter;
    private HomeWorkAdapter mAdapter;
    private CustomGridLayoutManager customGridLayoutManager;
    User user;

    String TAG_HOMEWORK = "homework";

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    private int currentItems, scrollOutItems, totalItems, homeworkSize;
    /**
     * The full list from the latest response. The "All" adapter wraps this same list object, so
     * showData's clear and addAll followed by notifyDataSetChanged update it in place.
     */
    private List<NewHomeworkBody> homeWorkList = new ArrayList<>();
    /**
     * The subset matching the selected status, rebuilt from homeWorkList on each filter.
     */
    private List<NewHomeworkBody> newHomeworkList = new ArrayList<>();
    /**
     * start stays 1 and is the page start sent with both the first fetch and every swipe refresh.
     */
    private int start = 1, total = 0,page = 0, iz = 0;
    private boolean isScrolling = false, isRefreshing = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Fills every @BindView field from the inflated layout; nothing may touch those views
        // before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user = DataUtil.getUser();
        llSpinners.setVisibility(View.VISIBLE);

        mLayoutManager = new LinearLayoutManager(mContext);
        customGridLayoutManager = new CustomGridLayoutManager(mContext);

        if(!EasyPermissions.hasPermissions(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE))
            EasyPermissions.requestPermissions(this, "You must have external storage permission"
                    , WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(null);
        swipeRefresh.setRefreshing(false);

        Log.i(TAG_HOMEWORK,""+ homeWorkList.size());
        homeworkSize = homeWorkList.size();
        // Starts over the still-empty homeWorkList; rows appear once showData fills that list and
        // notifies the adapter.
        mAdapter = new HomeWorkAdapter(mContext, homeWorkList, new HomeWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHomeworkBody item) {
                downloadFile(item.getAttachment());
                Log.d("Test",item.getAttachment());
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Position 0 shows everything, and every other label is compared verbatim with each item's
        // submitted status, so these strings must match what the server sends.
        String[] status = new String[]{"All","Pending", "Completed", "Half Completed",
                "Late Submit", "Incomplete", "Not Done"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, status);
        spinnerStatus.setAdapter(adapter);
        mPresenter = new HomeWorkPresenter(mContext, this);
        // The first load passes false, so the full-screen progress view is shown; pull-to-refresh
        // later passes true instead.
        mPresenter.fetchHomeWork(false, start);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setVisibility(View.VISIBLE);

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                String valuestatus = spinnerStatus.getSelectedItem().toString();
                // A position above 0 filters by that label, and position 0 restores the unfiltered
                // list.
                if(i>0){
                    showTheData(valuestatus);
                }
                if(i==0){
                    showAll();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running is dropped, so its answer doesn't reach this screen's views.
        mPresenter.dispose();
    }

    @Override
    public void showLoading() {
        llProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

        llProgress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, boolean isError) {
        ViewUtil.showSnackBar(swipeRefresh, message, isError);
    }

    @Override
    public void showData(NewHomeworkMain homeWorkMain) {
        homeWorkList.clear();
        homeWorkList.addAll(homeWorkMain.getBody());
        // An empty body swaps the list for the empty-state view.
        if (homeWorkList.size() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            // A status filter that is still selected is applied again to the new list.
            if (spinnerStatus.getSelectedItemPosition() > 0) {
                showTheData(spinnerStatus.getSelectedItem().toString());
            } else {
                mAdapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filters by exact, case-sensitive text, e.g. items with statuses "Pending", null and
     * "Completed" give one row for "Pending". Items with no status never match any filter and
     * appear only under "All". A new adapter replaces the current one, so later clicks act on the
     * filtered rows.
     */
    public void showTheData(String statuss){
        newHomeworkList.clear();
        for(int i=0;i<homeWorkList.size();i++) {
            if(!(homeWorkList.get(i).getSubmittedHomeworkStatus()==null))
                if (homeWorkList.get(i).getSubmittedHomeworkStatus().equals(statuss)) {
                     newHomeworkList.add(homeWorkList.get(i));
            }
        }
        mAdapter = new HomeWorkAdapter(mContext, newHomeworkList, new HomeWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHomeworkBody item) {
                downloadFile(item.getAttachment());
                Log.d("Test",item.getAttachment());
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setVisibility(View.VISIBLE);
    }
    /**
     * Rebinds a new adapter over the full homeWorkList, undoing any status filter.
     */
    public void showAll(){
        mAdapter = new HomeWorkAdapter(mContext, homeWorkList, new HomeWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHomeworkBody item) {
                downloadFile(item.getAttachment());
                Log.d("Test",item.getAttachment());
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Fetches from the same start again, with true so the presenter does not show the
        // full-screen progress view.
        mPresenter.fetchHomeWork(true, start);
        swipeRefresh.setRefreshing(false);
    }
    /**
     * The attachment name is appended to the server's attachments path for the request and reused
     * as the local file name. showLoading hides the list until one of the callbacks runs.
     */
    public void downloadFile(String fileName) {
        // Hides the list behind the progress view; hideLoading in each of the three callback
        // branches below brings it back.
        showLoading();
        String path = getString(R.string.server_url) + "files/attachments/"+fileName;
        // A separate ApiService is built for each download rather than reusing the presenter's.
        final ApiService downloadService = ApiClient.getClient(getContext()).create(ApiService.class);
                downloadService.downloadFileWithDynamicUrlAsync(path).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Log.d("Constraints", "server contacted and has file");
                            // Writing runs inside the callback, and the message shown depends on
                            // whether the whole body reached the file.
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(),fileName);
                            if(writtenToDisk){
                                showMessage("File downloaded successfully in homework folder",false);
                            }
                            else
                                showMessage("Unable to save file",true);
                            hideLoading();
                        } else {
                            // A non-2xx reply shows both a Toast and a snackbar, and nothing is
                            // written.
                            hideLoading();
                            Toast.makeText(mContext,"Unable to download file", Toast.LENGTH_LONG).show();
                            showMessage("Unable to download file",true);
                            Log.d(TAG_HOMEWORK, "server contact failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideLoading();
                        showMessage("Unable to download file",true);
                        Log.e(TAG_HOMEWORK, "error");
                    }
                });
    }

    /**
     * Returns the "homework" directory under the external storage root and creates it, with
     * parents, when it is missing.
     */
    private File getParentFolder(){
            String path = Environment.getExternalStorageDirectory().toString();
            File file = new File(path + "/homework");
            if (!file.exists())
                file.mkdirs();

            return file;
    }
    /**
     * Compares canonical paths so that ".." segments and links are resolved first. The separator
     * is appended so a sibling such as "/storage/homework2/a.pdf" does not pass as inside
     * "/storage/homework".
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(folderPath + File.separator);
    }

    /**
     * Returns true only after the whole body has been copied and flushed. An IOException while
     * copying returns false. An IOException from the canonical-path check or from closing a stream
     * reaches the outer catch, which also returns false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filename) {
        try {
            File parentFolder = getParentFolder();
            File outputFile = new File(parentFolder,filename);
            // A name that resolves outside the folder, e.g. "../a.pdf", is refused before any file
            // is opened.
            if (!isInsideFolder(parentFolder, outputFile)) {
                return false;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // The body is copied 4096 bytes at a time, so a large attachment is never held in
                // memory whole.
                byte[] buffer = new byte[4096];

                // Used only in the progress log; OkHttp reports -1 when the length is unknown.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    // read returns -1 only at the end of the stream, which ends the copy.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;

                    Log.d(TAG_HOMEWORK, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Each stream is closed only if it was opened, so a failure while opening the
                // output file still closes the input.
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

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode,@NonNull List<String> perms) {

    }

    /**
     * LinearLayoutManager whose vertical scrolling can be turned off through setScrollEnabled.
     */
    public class CustomGridLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Scrolls only while the flag is on and the base manager also allows vertical
            // scrolling.
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
