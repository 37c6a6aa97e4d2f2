package com.torlavel.fc.v2.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for classes that have no context of their own, such as
 * FCDatabaseOpenHelper. It is set in onCreate, before any screen runs.
 */
public class FCApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
