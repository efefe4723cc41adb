/*
 * Caches the application context in a static field during onCreate so static code without a
 * Context can reach it; the getter returns null before onCreate has run.
 */
package com.zennolix.theme.pattern.base;

import android.app.Application;
import android.content.Context;

public class ThemeApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
