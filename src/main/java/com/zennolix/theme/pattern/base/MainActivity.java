/*
 * Shows a theme screen that lets the user apply this theme through a separate lock app, install or
 * update that app, or open a shuffle dialog. onCreate first reads three ad switches from the
 * "update" preferences, starts the banner and interstitial loads they allow, and reads the
 * is_lock_theme extra. init then caches the lock app's install state and version code and wires
 * the click handlers. onClick relies on those cached values to either broadcast an apply request
 * or reveal the install/update guide. onDestroy releases both ad managers, and analytics sessions
 * follow onResume and onPause.
 */
package com.zennolix.theme.pattern.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolix.theme.pattern.base.update.UpdateManager;
import com.zennolix.theme.pattern.base.utils.AppStoreUtils;
import com.zennolix.theme.pattern.base.utils.CommonUtils;
import com.zennolix.theme.pattern.base.utils.LogWrapper;
import com.zennolix.theme.pattern.base.utils.SharedPreferencesHelper;
import com.zennolix.theme.pattern.base.utils.ThemeUtils;
import com.zennolix.theme.pattern.base.view.ShuffleDialog;
import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.BannerListener;
import com.pingstart.adsdk.InterstitialListener;
import com.pingstart.adsdk.model.Ad;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Set once in init, which only onCreate calls, so installing or updating the lock app while
     * this screen stays open is not noticed until the activity is recreated.
     */
    private boolean isAppLockInstalled;
    private int mApplockVersionCode;
    /**
     * Starts as true and is replaced by the intent extra, then forwarded unchanged in the apply
     * broadcast.
     */
    private boolean isLockTheme = true;
    private View mAppLockGuideLayout;
    private Button mApplockInstallBtn;
    private ImageView mShuffleBtn;
    private TextView mApplockTipsTv;
    private AdManager mBannerAdManager;
    private AdManager mInterstitialAdManager;
    /**
     * Chooses between loadAd and reLoadAd at the end of loadBannerAd; true only when the manager
     * already existed.
     */
    private boolean isBannerReload = false;
    private boolean isInterstitialReload = false;
    /**
     * These three default to true and are overwritten in onCreate before any ad or view setup uses
     * them.
     */
    private boolean isShowThemeShuffleAd = true;
    private boolean isShowThemeInterstitialAd = true;
    private boolean isShowThemeBannerAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        UpdateManager.getUpdateEntry();
        // Each switch falls back to true, so with nothing stored all three ad features stay on.
        isShowThemeShuffleAd = SharedPreferencesHelper.getBoolean(ThemeApplication
                .getAppContext(), "update", "show_theme_shuffle_ad", true);
        isShowThemeInterstitialAd = SharedPreferencesHelper.getBoolean(ThemeApplication
                .getAppContext(), "update", "show_theme_interstitial_ad", true);
        isShowThemeBannerAd = SharedPreferencesHelper.getBoolean(ThemeApplication
                .getAppContext(), "update", "show_theme_banner_ad", true);
        LogWrapper.e(TAG, isShowThemeShuffleAd + " " + isShowThemeInterstitialAd
                + " "  + isShowThemeBannerAd);
        if (isShowThemeBannerAd) {
            loadBannerAd();
        }
        if (isShowThemeInterstitialAd) {
            loadInterstitialAd();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // When the extra is absent, getBooleanExtra returns the default true, keeping lock-theme
        // mode.
        if (getIntent() != null) {
            isLockTheme = getIntent().getBooleanExtra("is_lock_theme", true);
        }

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Ad native views are unregistered before super.onDestroy so the managers drop their views
     * while the activity is still alive.
     */
    @Override
    protected void onDestroy() {
        if (mBannerAdManager != null) {
            mBannerAdManager.unregisterNativeView();
        }
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.unregisterNativeView();
        }
        super.onDestroy();
    }

    private void init(){
        isAppLockInstalled = CommonUtils.isAppInstalled(this, "com.diy.applock");
        mApplockVersionCode = CommonUtils.getVersionCode(this, "com.diy.applock");
        mAppLockGuideLayout = findViewById(R.id.rl_applock_guide);
        mApplockInstallBtn = findViewById(R.id.btn_applock_install);
        mApplockTipsTv = findViewById(R.id.tv_applock_tips);

        findViewById(R.id.btn_theme_apply).setOnClickListener(this);
        mApplockInstallBtn.setOnClickListener(this);
        mShuffleBtn = findViewById(R.id.shuffle_button);
        mShuffleBtn.setOnClickListener(this);
        // INVISIBLE keeps the button's layout space, unlike GONE, so the surrounding layout does
        // not shift.
        if (!isShowThemeShuffleAd) {
            mShuffleBtn.setVisibility(View.INVISIBLE);
        }

        ThemeUtils.animateShuffleView(this, mShuffleBtn, "shuffle_button");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_theme_apply:
                // With the lock app installed, version 42 shows the update guide, 43 or higher
                // sends the apply broadcast, and no install shows the install guide.
                if (isAppLockInstalled) {
                    // A negative version code ends the click with no visible response; neither
                    // guide is shown.
                    if (mApplockVersionCode < 0) {
                        break;
                    }
                    // AppLock versions below 43 cannot apply themes
                    if (mApplockVersionCode < 43){
                        guideInstallOrUpdate(R.string.guide_applock_update, R.string.applock_update);
                        break;
                    }

                    // setPackage limits delivery of the broadcast to the lock app's package, and
                    // finish closes this screen right after sending, without waiting for a reply.
                    Intent intent = new Intent("com.diy.applock.action.apply.theme");
                    intent.setPackage("com.diy.applock");
                    intent.putExtra("is_lock_theme", isLockTheme);
                    intent.putExtra("extra_theme_pkg", "com.zennolix.theme.pattern.cutefruit");
                    intent.putExtra("extra_theme_unlock_style", 0);
                    sendBroadcast(intent);
                    finish();
                } else {
                    guideInstallOrUpdate(R.string.guide_applock_install, R.string.applock_install);
                }
                break;
            case R.id.btn_applock_install:
                // Opens the store link and closes this screen, so returning from the store starts
                // a fresh activity and re-reads the install state.
                AppStoreUtils.openAppLink(this, "https://app.adjust.com/g924wm", true);
                finish();
                break;
            case R.id.shuffle_button:
                ShuffleDialog dialog = new ShuffleDialog(this, false, true);
                // Turning off cancel means the back key cannot dismiss the dialog; only its own
                // controls can close it.
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }

    /**
     * Serves both the install and the update case by taking string resource ids; once shown, the
     * guide layout stays visible for the rest of the activity's life.
     */
    private void guideInstallOrUpdate(int guideTipsId, int operationId) {
        mAppLockGuideLayout.setVisibility(View.VISIBLE);
        mApplockTipsTv.setText(getString(guideTipsId));
        mApplockInstallBtn.setText(getString(operationId));
    }


    /**
     * Loads the top banner ad, or reloads it if the manager already exists.
     */
    private void loadBannerAd() {
        // The first call creates the manager and marks a fresh load; a later call reuses it and
        // unregisters its old native view first. In this class only onCreate calls this, so the
        // reload branch is not reached here.
        if (mBannerAdManager == null) {
            mBannerAdManager = new AdManager(this,
                    BuildConfig.PINGSTART_APPID,
                    BuildConfig.PINGSTART_SLOTID,
                    BuildConfig.FACEBOOK_CPM_ID,
                    BuildConfig.FACEBOOK_FILL_ID);
            isBannerReload = false;
        } else {
            mBannerAdManager.unregisterNativeView();
            isBannerReload = true;
        }

        // Any earlier listener is replaced on each call.
        mBannerAdManager.setListener(new BannerListener() {
            @Override
            public void onAdError() {
                LogWrapper.e("BannerAdManager", "onAdError");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    LogWrapper.e("BannerAdManager", "onAdLoaded");
                    if (mBannerAdManager != null) {
                        LinearLayout topBannerLayout = findViewById(R.id.theme_top_banner);
                        View bannerView = mBannerAdManager.getBannerView();
                        if (bannerView != null) {
                            // Every successful load appends another view to the top layout;
                            // nothing removes earlier ones.
                            topBannerLayout.addView(bannerView);
                            topBannerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onAdOpened() {
                LogWrapper.e("BannerAdManager", "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                LogWrapper.e("BannerAdManager", "onAdClicked");
            }
        });

        // The reload flag set above decides whether a first load or a reload is requested.
        if ((mBannerAdManager != null) && !isBannerReload) {
            mBannerAdManager.loadAd();
            LogWrapper.e("BannerAdManager", "loadAd");
        } else {
            mBannerAdManager.reLoadAd();
            LogWrapper.e("BannerAdManager", "reLoadAd");
        }
    }

    /**
     * Follows the same create-or-reuse steps as loadBannerAd, but the ad is shown full screen as
     * soon as it loads instead of being placed into a layout.
     */
    private void loadInterstitialAd() {

        if (mInterstitialAdManager == null) {
            mInterstitialAdManager = new AdManager(this,
                    BuildConfig.PINGSTART_APPID,
                    BuildConfig.PINGSTART_SLOTID,
                    BuildConfig.FACEBOOK_CPM_ID,
                    BuildConfig.FACEBOOK_FILL_ID);
            isInterstitialReload = false;
        } else {
            mInterstitialAdManager.unregisterNativeView();
            isInterstitialReload = true;
        }

        mInterstitialAdManager.setListener(new InterstitialListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    if (mInterstitialAdManager != null) {
                        // Shown straight from the load callback, so the interstitial appears
                        // shortly after the screen opens whenever a load succeeds.
                        mInterstitialAdManager.showInterstitial();
                        LogWrapper.e("InterstitialAdManager", "onAdLoaded");
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }
        });

        if ((mInterstitialAdManager != null) && !isInterstitialReload) {
            mInterstitialAdManager.loadAd();
        } else {
            mInterstitialAdManager.reLoadAd();
        }
    }
}
