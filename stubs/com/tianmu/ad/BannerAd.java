/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): banner loader; the loaded banner goes into the container. */
package com.tianmu.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.tianmu.ad.bean.BannerAdInfo;
import com.tianmu.ad.listener.BannerAdListener;

public class BannerAd extends AdLoader<BannerAdListener> {
    private final ViewGroup container;

    public BannerAd(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    @Override
    void onLoad(String slotId) {
        BannerAdInfo info = new BannerAdInfo(context, slotId, listener);
        listener.onAdReceive(info);
        info.show(container, null);
    }
}
