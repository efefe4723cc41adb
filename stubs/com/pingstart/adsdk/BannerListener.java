// Stand-in for the PingStart ad SDK's banner listener (see README).
package com.pingstart.adsdk;

import com.pingstart.adsdk.model.Ad;

public interface BannerListener {
    void onAdError();
    void onAdLoaded(Ad ad);
    void onAdOpened();
    void onAdClicked();
}
