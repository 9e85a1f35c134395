package com.ixnotra.ednsms;

import android.app.Application;

import com.ixnotra.ednsms.studentparents.data.DataUtil;

/**
 * The app's start-up class: sets up the local store before any screen opens, and gives code that
 * has no context of its own (VersionChecker) the application's.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataUtil.init(this);
    }

    public static App getInstance() {
        return instance;
    }
}
