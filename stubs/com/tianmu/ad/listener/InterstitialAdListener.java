/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): interstitial (video) ad callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.InterstitialAdInfo;

public interface InterstitialAdListener extends TianmuAdListener<InterstitialAdInfo> {
    void onAdReceive(InterstitialAdInfo info);

    void onVideoStart(InterstitialAdInfo info);

    void onVideoPause(InterstitialAdInfo info);

    void onVideoFinish(InterstitialAdInfo info);

    void onVideoError(InterstitialAdInfo info);
}
