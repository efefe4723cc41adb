/*
 * Opens a URL through an ACTION_VIEW intent and adds FLAG_ACTIVITY_NEW_TASK when asked, which
 * starting from a non-Activity context requires.
 */
package com.zennolix.theme.pattern.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppStoreUtils {

    public static void openAppLink(Context context, String url, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
