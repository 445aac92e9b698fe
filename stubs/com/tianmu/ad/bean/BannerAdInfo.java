/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): a banner ad, shown in the banner's container on load. */
package com.tianmu.ad.bean;

import android.content.Context;

import com.tianmu.ad.listener.BannerAdListener;

public class BannerAdInfo extends AdInfo {
    public BannerAdInfo(Context context, String slotId, BannerAdListener listener) {
        super(context, slotId, listener, false);
    }
}
