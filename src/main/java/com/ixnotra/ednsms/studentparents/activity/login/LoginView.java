package com.ixnotra.ednsms.studentparents.activity.login;

/**
 * Callbacks the presenter uses to drive the login screen; they are delivered on the main thread.
 */
public interface LoginView {

    void showLoading();

    void hideLoading();

    void showMessage(String message, boolean isError);

    void navigateNext();
}
