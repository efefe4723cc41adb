/*
 * Starts the anim resource named by animName on a view, resolving the name at run time.
 */
package com.zennolix.theme.pattern.base.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class ThemeUtils {

    public static void animateShuffleView(Context context, View view, String animName) {
        // An unknown name resolves to id 0, which loadAnimation rejects by throwing.
        view.startAnimation(AnimationUtils.loadAnimation(context, context.getResources()
                .getIdentifier(animName, "anim", context.getPackageName())));
    }
}
