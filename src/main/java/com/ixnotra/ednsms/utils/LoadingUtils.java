/*
 * Keeps at most one blocking, non-cancelable, indeterminate progress dialog in a static field.
 * showLoading dismisses any previous dialog first, and dismissLoading clears the reference even
 * when the dialog was already hidden.
 */
package com.ixnotra.ednsms.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixnotra.ednsms.R;

/**
 * One app-wide loading dialog: a new one replaces any still showing.
 */
public class LoadingUtils {

    private static ProgressDialog sDialog;

    public static void showLoading(Context context) {
        dismissLoading();
        sDialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, false);
    }

    public static void dismissLoading() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
