/*
 * Sets up state shared by the whole process: a cached thread pool available from the start and the
 * user_info preferences, which stay null until onCreate has run.
 */
package com.example.appf.utils;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class mApplication extends Application {
    /**
     * A cached pool starts threads on demand and reuses idle ones, so the number of threads is not
     * capped.
     */
    public  static  ExecutorService executorService= Executors.newCachedThreadPool();

    public static SharedPreferences USER_SP;
    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        USER_SP =getSharedPreferences("user_info",MODE_PRIVATE);
    }
}
