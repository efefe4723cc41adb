/*
 * Finds the activity that the manifest names as launcher for this package and builds it with
 * Robolectric through setup(), which runs create, start and resume as a launcher start would. The
 * start test then walks the content view tree depth first and prints one line per view, indented
 * two spaces for each level.
 */
package com.zennolix.theme.pattern.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: opens the screen as Android does and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, which
        // makes the next line throw a NullPointerException.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }

    @Test
    public void start() throws Exception {
        print(launch().get().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // Views with a positive id print their resource entry name and others their class name; "
        // (hidden)" marks views that are not shown, and a TextView adds its text.
        System.out.println(indent + (view.getId() > 0 ? view.getResources()
                .getResourceEntryName(view.getId()) : view.getClass().getSimpleName())
                + (view.isShown() ? "" : " (hidden)")
                + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
