/*
 * Builds a dialog on the dialog_shuffle layout, optionally stretched to the whole window and with
 * its close button shown or removed, and starts an ad load from the constructor. When the load is
 * reported, the banner view is added to the ad container. The close button unregisters the ad view
 * and then dismisses the dialog. The error, open and click callbacks do nothing.
 */
package com.zennolix.theme.pattern.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pingstart.adsdk.AdManager;
import com.pingstart.adsdk.BannerListener;
import com.pingstart.adsdk.model.Ad;
import com.zennolix.theme.pattern.base.BuildConfig;
import com.zennolix.theme.pattern.base.R;

/** The shuffle: a dialog that loads one ad and shows its view. */
public class ShuffleDialog extends Dialog implements BannerListener, View.OnClickListener {

    private final AdManager mAdManager;

    public ShuffleDialog(Context context, boolean isFullScreen, boolean isShowClose) {
        super(context);
        setContentView(R.layout.dialog_shuffle);
        if (isFullScreen) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        View closeBtn = findViewById(R.id.btn_shuffle_close);
        closeBtn.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        closeBtn.setOnClickListener(this);

        // Each dialog builds its own manager from the BuildConfig IDs and starts loading at once,
        // so every new dialog makes its own request.
        mAdManager = new AdManager(context,
                BuildConfig.PINGSTART_APPID,
                BuildConfig.PINGSTART_SLOTID,
                BuildConfig.FACEBOOK_CPM_ID,
                BuildConfig.FACEBOOK_FILL_ID);
        mAdManager.setListener(this);
        mAdManager.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A null banner view leaves the container empty.
        View adView = mAdManager.getBannerView();
        if (adView != null) {
            ((ViewGroup) findViewById(R.id.shuffle_ad_container)).addView(adView);
        }
    }

    @Override
    public void onClick(View v) {
        mAdManager.unregisterNativeView();
        dismiss();
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
