package com.ixnotra.ednsms.utils;

import android.content.Context;

import com.ixnotra.ednsms.R;

import java.io.IOException;

/**
 * Turns a failed request into a message for the user.
 */
public class ErrorUtil {

    public static String getErrorMessage(Context context, Throwable e) {
        if (e instanceof IOException) {
            return context.getString(R.string.msg_network_error);
        }
        return context.getString(R.string.msg_something_wrong);
    }
}
