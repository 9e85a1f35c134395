/*
 * Holds app-wide values: language codes, notification ids and keys, a request code, a load-more
 * threshold, plus one shared fragment stack.
 */
package com.ixnotra.ednsms.utils;

import android.support.v4.app.Fragment;

import java.util.Stack;

public class Constants {

    /**
     * Static and mutable, so every class that pushes or pops fragments shares this one stack for
     * the life of the process.
     */
    public static Stack<Fragment> fragmentStack = new Stack<>();

    // language to show stuff
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_NEPALI = "ne";

    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String TOPIC_GLOBAL = "global";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    public static final int REQUEST_0 = 0;

    public static final int LOAD_MORE_THRESHOLD = 100;

    public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

}
