// Stand-in for the PingStart ad SDK's AdManager (see README): every load gives a placeholder ad.
package com.pingstart.adsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingstart.adsdk.model.Ad;

public class AdManager {

    private final Context mContext;
    private Object mListener;
    private TextView mAdView;
    private Dialog mInterstitial;

    public AdManager(Context context, int appId, int slotId, String cpmId, String fillId) {
        mContext = context;
    }

    public void setListener(BannerListener listener) {
        mListener = listener;
    }

    public void setListener(InterstitialListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener instanceof BannerListener) {
                    ((BannerListener) mListener).onAdLoaded(new Ad());
                } else {
                    ((InterstitialListener) mListener).onAdLoaded(new Ad());
                }
            }
        });
    }

    public void reLoadAd() {
        loadAd();
    }

    public View getBannerView() {
        if (mAdView == null) {
            mAdView = new TextView(mContext);
            mAdView.setText("Ad");
            mAdView.setBackgroundColor(Color.YELLOW);
        }
        return mAdView;
    }

    public void showInterstitial() {
        mInterstitial = new Dialog(mContext);
        mInterstitial.setContentView(getBannerView());
        mInterstitial.show();
    }

    public void unregisterNativeView() {
        if (mInterstitial != null) {
            mInterstitial.dismiss();
        }
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }
}
