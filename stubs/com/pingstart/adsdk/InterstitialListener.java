// Stand-in for the PingStart ad SDK's interstitial listener (see README).
package com.pingstart.adsdk;

import com.pingstart.adsdk.model.Ad;

public interface InterstitialListener {
    void onAdError();
    void onAdLoaded(Ad ad);
    void onAdClosed();
    void onAdOpened();
    void onAdClicked();
}
