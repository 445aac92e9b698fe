/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): banner ad callbacks. */
package com.tianmu.ad.listener;

import com.tianmu.ad.bean.BannerAdInfo;

public interface BannerAdListener extends TianmuAdListener<BannerAdInfo> {
    void onAdReceive(BannerAdInfo info);
}
