/*
 * Loads the upcoming exam for the stored user id from the server, passes the result to an
 * UpcomingExamView and falls back to a locally cached copy when the request fails. A successful
 * response with subjects is also written to the DataUtil cache on a separate thread. Every request
 * goes into one CompositeDisposable; once dispose runs, any subscription added later is disposed
 * at once, so a new view needs a new presenter.
 */
package com.ixnotra.ednsms.studentparents.fragment.upcomingexam;

import android.content.Context;
import android.util.Log;

import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.model.ExamSubject;
import com.ixnotra.ednsms.studentparents.model.UpcomingExam;
import com.ixnotra.ednsms.studentparents.model.UpcomingExamResponse;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.utils.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UpcomingExamPresenter {
    private Context mContext;
    private UpcomingExamView mView;
    /**
     * Collects each request's subscription so that dispose ends all of them together.
     */
    private CompositeDisposable mDisposable;
    private ApiService apiService;

    public UpcomingExamPresenter(Context context, UpcomingExamView view) {
        mContext = context;
        mView = view;
        // The service is created once per presenter from ApiClient's client for this context.
        apiService = ApiClient.getClient(context).create(ApiService.class);
        mDisposable = new CompositeDisposable();
    }

    /**
     * isForRefresh is true for pull-to-refresh, where the swipe spinner already shows progress, so
     * showLoading is skipped; every outcome below calls hideLoading.
     */
    public void getUpcomingExam(boolean isForRefresh) {
        if (!isForRefresh)
            mView.showLoading();

        Log.d("id", String.valueOf(DataUtil.getUserId()));
        // The user id goes to the service as a string. The request runs on the IO scheduler and
        // the callbacks below run on the main thread, so they can touch views directly.
        mDisposable.add(apiService.getUpcomingExam(String.valueOf(DataUtil.getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UpcomingExamResponse>() {
                    @Override
                    public void onNext(UpcomingExamResponse response) {
                        // An unsuccessful response, or a successful one with no subjects, only
                        // shows the server's message as an error; showData is not called, so the
                        // screen keeps what it showed before.
                        if (response.getSuccess()) {
                            if (response.getExamSubjects().isEmpty()) {
                                mView.hideLoading();
                                mView.showMessage(response.getMessage(), true);
                            } else {
                                mView.hideLoading();
                                mView.showData(response);

                                // The cache is written off the main thread. Each clear runs before
                                // its save, and the lock keeps two refreshes' writes apart, so the
                                // stored exam and subjects come from one response.
                                new Thread(() -> {
                                    if (response.getSuccess()) {
                                        if (response.getExamSubjects().size() > 0) {
                                            synchronized (UpcomingExamPresenter.class) {
                                                DataUtil.clearUpcomingExam();
                                                DataUtil.saveUpcomingExam(response.getUpcomingExam());
                                                DataUtil.clearExamSubject();
                                                DataUtil.saveExamSubject(response.getExamSubjects());
                                            }
                                        }
                                    }
                                }).start();
                            }
                        } else {
                            mView.hideLoading();
                            mView.showMessage(response.getMessage(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showMessage(ErrorUtil.getErrorMessage(mContext, e), true);

                        //show data saved in database, if any

                        UpcomingExam upcomingExam = DataUtil.getUpcomingExam();
                        List<ExamSubject> examSubject = DataUtil.getExamSubject();

                        if (upcomingExam != null && examSubject.size() > 0) {
                            // Only the exam and subjects are set on this rebuilt response; its
                            // success flag and message are not set here.
                            UpcomingExamResponse response = new UpcomingExamResponse();
                            response.setUpcomingExam(upcomingExam);
                            response.setExamSubjects(examSubject);

                            mView.showData(response);
                        }
                    }

                    // Nothing runs on completion; each outcome is handled in onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Drops the requests still running, for a screen that is closing.
     */
    public void dispose() {
        mDisposable.dispose();
    }
}
