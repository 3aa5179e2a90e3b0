/*
 * Holds process-wide state in static fields: the application context captured in onCreate, one
 * shared thread pool, and a splash background id that subclasses set. The static getters hand
 * these to code that has no Context of its own.
 */
package com.by.zhangying.adhelper.application;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad library's Application: keeps the application context for code that has none at hand, the
 * executor that background tasks run on, and the splash screens' background drawable.
 */
public class RequestApplication extends Application {
    /**
     * Null until onCreate has run, so a getter called before the Application is created returns
     * null.
     */
    private static Context sContext;
    /**
     * A cached pool starts threads as tasks need them and reuses idle ones, with no upper bound on
     * the thread count.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    // drawable resource the splash screens put behind the ad; 0 or less for none
    protected static int sSplashBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Returns the same field as getContext.
     */
    public static Context getAppContext() {
        return sContext;
    }

    /** The executor that BackgroundRunner's tasks run on. */
    public static Executor getExecutor() {
        return EXECUTOR;
    }

    /** The splash background drawable, 0 or less for none. */
    public static int getSplashBackground() {
        return sSplashBackground;
    }
}
