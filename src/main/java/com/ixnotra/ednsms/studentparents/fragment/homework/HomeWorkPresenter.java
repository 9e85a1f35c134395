/*
 * Fetches the user's homework off the main thread and hands the result or an error message back to
 * the view on the main thread. The user comes from DataUtil at every call, so each fetch uses the
 * user stored at that moment.
 */
package com.ixnotra.ednsms.studentparents.fragment.homework;

import android.content.Context;

import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.model.NewHomeworkMain;
import com.ixnotra.ednsms.studentparents.model.User;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.utils.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the current user's homework and hands the result to HomeWorkView; subscriptions are
 * collected in mDisposable until dispose.
 */
public class HomeWorkPresenter {
    private Context mContext;
    private ApiService apiService;
    private CompositeDisposable mDisposable;
    private HomeWorkView mView;

    /**
     * The ApiService is built once here and reused by every fetch.
     */
    public HomeWorkPresenter(Context context, HomeWorkView view) {
        mContext = context;
        mView = view;
        apiService = ApiClient.getClient(mContext).create(ApiService.class);
        mDisposable = new CompositeDisposable();
    }

    /**
     * isSwipeRefresh skips the full-screen progress view, because the swipe control shows its own
     * indicator.
     */
    public void fetchHomeWork(boolean isSwipeRefresh, int start) {
        if (!isSwipeRefresh)
            mView.showLoading();

        User user = DataUtil.getUser();

        // The user id, team id, page start and a fixed page size of 100 are all sent as strings.
        mDisposable.add(apiService.fetchHomeWorkNew( String.valueOf(user.getId()),
                String.valueOf(user.getTeamId()),String.valueOf(start),String.valueOf(100))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<NewHomeworkMain>() {
                    @Override
                    public void onNext(NewHomeworkMain homeWorkMain) {
                        // Both outcomes call hideLoading first, so the progress view never stays
                        // up after a reply.
                        mView.hideLoading();
                        mView.showData(homeWorkMain);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.showMessage(ErrorUtil.getErrorMessage(mContext, e), true);
                    }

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
