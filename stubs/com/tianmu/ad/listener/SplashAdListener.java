/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): splash ad callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.SplashAdInfo;

public interface SplashAdListener extends TianmuAdListener<SplashAdInfo> {
    void onAdReceive(SplashAdInfo info);

    void onAdSkip(SplashAdInfo info);

    void onAdTick(long tick);
}
