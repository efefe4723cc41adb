/*
 * Forwards error messages to android.util.Log.e under the given tag.
 */
package com.zennolix.theme.pattern.base.utils;

import android.util.Log;

public class LogWrapper {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
