/*
 * Drives the launcher activity under Robolectric and checks the apply flow, the app-lock guide,
 * the shuffle dialog, the top banner, the interstitial and the update switches. Every test
 * launches through Start.launch, so the activity under test is whichever one the manifest names as
 * launcher. The app-lock package's presence and version are faked through the shadow
 * PackageManager.
 */
package com.zennolix.theme.pattern.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zennolix.theme.pattern.base.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * 0 leaves the app-lock package uninstalled; any other value, even -1, installs it with that
     * versionCode before launch, and then the apply button is clicked.
     */
    private Activity tapApply(int appLockVersion) throws Exception {
        if (appLockVersion != 0) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.diy.applock";
            info.versionCode = appLockVersion;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Activity activity = Start.launch().get();
        activity.findViewById(R.id.btn_theme_apply).performClick();
        return activity;
    }

    /**
     * Returns the tips text only while the view is on screen, so null means the guide stayed
     * hidden.
     */
    private String guide(int appLockVersion) throws Exception {
        TextView tips = tapApply(appLockVersion).findViewById(R.id.tv_applock_tips);
        return tips.isShown() ? tips.getText().toString() : null;
    }

    @Test
    public void opensFromLauncherWithToolbarAsActionBar() throws Exception {
        MainActivity activity = (MainActivity) Start.launch().get();
        assertEquals(activity.getTitle(), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void applySendsBroadcastToAppLockAndCloses() throws Exception {
        Activity activity = tapApply(43);
        // Version 43 is high enough that apply broadcasts straight to the package instead of
        // showing the guide, while 42 in the next test still asks for an update.
        Intent intent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.diy.applock.action.apply.theme", intent.getAction());
        assertEquals("com.diy.applock", intent.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideShowsInstallOrUpdateAndIgnoresUnreadableVersion() throws Exception {
        // Packages installed by earlier calls stay installed, so 42 replaces nothing and -1 then
        // overwrites 42; the three calls give the install text, the update text and no guide, and
        // none of them sends a broadcast.
        assertEquals(app.getString(R.string.guide_applock_install), guide(0));
        assertEquals(app.getString(R.string.guide_applock_update), guide(42));
        assertNull(guide(-1));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void installButtonOpensLinkAndCloses() throws Exception {
        Activity activity = tapApply(0);
        activity.findViewById(R.id.btn_applock_install).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://app.adjust.com/g924wm", link.getDataString());
        // assertEquals on the whole flag set means the new-task flag must be the only flag, as
        // openAppLink sets it when isNewTask is true.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shuffleButtonAnimatesAndOpensDialogClosedOnlyByItsButton() throws Exception {
        View shuffle = Start.launch().get().findViewById(R.id.shuffle_button);
        // The shuffle button already carries an animation straight after launch.
        assertNotNull(shuffle.getAnimation());
        shuffle.performClick();
        // Idling the main looper runs the posted ad load, so the container holds exactly one view
        // when it is checked.
        shadowOf(app.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.shuffle_ad_container)).getChildCount());
        // Back does not close the dialog; only its close button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_shuffle_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerIsShownOnTopAndLetGoOnDestroy() throws Exception {
        ActivityController<?> controller = Start.launch();
        ViewGroup banner = controller.get().findViewById(R.id.theme_top_banner);
        assertTrue(banner.isShown());
        // The launch puts exactly one view into the banner container, and destroying the activity
        // must remove it again.
        assertEquals(1, banner.getChildCount());
        controller.destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void interstitialIsShownAsSoonAsItLoads() throws Exception {
        Start.launch();
        // No looper idling is done here, so the interstitial must already be showing when setup()
        // returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateEntryTurnsAdsOffAndFailedFetchKeepsThem() throws Exception {
        URL url = new URL(app.getString(R.string.update_url));
        // The server binds the port of the configured URL, so that URL needs an explicit port and
        // must reach this machine; without a port, getPort() gives -1 and InetSocketAddress
        // throws.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // A length of 0 makes HttpServer send a chunked body of unknown length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(
                    "{\"show_theme_banner_ad\":false,\"show_theme_shuffle_ad\":false}".getBytes());
            exchange.close();
        });
        server.start();
        Start.launch();
        // Waits up to 200 × 50 ms, about 10 seconds, for the launch's background fetch to store
        // anything under "update".
        for (int i = 0; i < 200 && app.getSharedPreferences("update", 0).getAll().isEmpty(); i++) {
            Thread.sleep(50);
        }
        server.stop(0);
        // With the server stopped, this second fetch fails; joining it shows that a failure leaves
        // the stored false switches in place.
        UpdateManager.getUpdateEntry().join();
        Activity activity = Start.launch().get();
        // With both switches false, the top banner and the shuffle button are hidden.
        assertFalse(activity.findViewById(R.id.theme_top_banner).isShown());
        assertFalse(activity.findViewById(R.id.shuffle_button).isShown());
    }
}
