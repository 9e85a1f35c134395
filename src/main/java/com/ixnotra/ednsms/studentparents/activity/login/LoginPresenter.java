/*
 * Runs the login request for a login screen. requestLogin shows loading, sends the credentials on
 * an IO thread and reports back on the main thread through LoginView. A successful answer saves
 * the returned user with DataUtil before navigating on, while a refused answer or a failed request
 * shows an error message. The Retrofit service is built once per presenter, and the login
 * subscription is held in one CompositeDisposable.
 */
package com.ixnotra.ednsms.studentparents.activity.login;

import android.content.Context;

import com.ixnotra.ednsms.network.ApiClient;
import com.ixnotra.ednsms.studentparents.data.DataUtil;
import com.ixnotra.ednsms.studentparents.model.LoginResponse;
import com.ixnotra.ednsms.studentparents.network.ApiService;
import com.ixnotra.ednsms.utils.ErrorUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the credentials to the server; a successful answer stores the user and moves on, any other
 * ends in the server's or ErrorUtil's message.
 */
public class LoginPresenter {
    private Context mContext;
    private LoginView mView;
    private CompositeDisposable mDisposable;
    private ApiService apiService;

    public LoginPresenter(Context context, LoginView view) {
        mContext = context;
        mView = view;
        apiService = ApiClient.getClient(context).create(ApiService.class);
        mDisposable = new CompositeDisposable();
    }

    public void requestLogin(String username, String password) {
        mView.showLoading();

        mDisposable.add(apiService.login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        mView.hideLoading();
                        // The server's success flag decides the path. The user is stored before
                        // navigateNext, so the next screen can already read it from DataUtil.
                        if (response.getSuccess()) {
                            DataUtil.saveUserInfo(response.getUser());
                            mView.navigateNext();
                        } else {
                            mView.showMessage(response.getMessage(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        // An IOException becomes the network message, and any other failure
                        // becomes the generic one.
                        mView.showMessage(ErrorUtil.getErrorMessage(mContext, e), true);
                    }
                }));
    }
}
