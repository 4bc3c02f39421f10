package com.lansator.android.live;

import android.app.Application;
import android.content.Context;

/**
 * The application keeps its context so that the models, utils and the logger can reach the
 * resources and the preferences without an activity.
 */
public class LiveApp extends Application {
    /**
     * When true, swallowed errors print their stack traces.
     */
    public static boolean TTI_DEBUG = false;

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
