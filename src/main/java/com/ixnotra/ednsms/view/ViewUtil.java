/*
 * Builds a long-duration snackbar on the given view; for errors it paints the snackbar's
 * background with the app's red colour before showing it, and other messages keep the default
 * look.
 */
package com.ixnotra.ednsms.view;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixnotra.ednsms.R;

/**
 * Shows messages in a snackbar; errors on red.
 */
public class ViewUtil {

    public static void showSnackBar(View view, String message, boolean isError) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (isError) {
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.red));
        }
        snackbar.show();
    }
}
