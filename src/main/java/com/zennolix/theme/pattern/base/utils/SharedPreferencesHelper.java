/*
 * Reads one boolean from the named private preferences file and gives defValue when the key is
 * absent.
 */
package com.zennolix.theme.pattern.base.utils;

import android.content.Context;

public class SharedPreferencesHelper {

    public static boolean getBoolean(Context context, String prefsName, String key,
            boolean defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }
}
