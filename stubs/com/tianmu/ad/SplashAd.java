/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): splash loader. */
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.listener.SplashAdListener;

public class SplashAd extends AdLoader<SplashAdListener> {
    public SplashAd(Context context) {
        super(context);
    }

    @Override
    void onLoad(String slotId) {
        listener.onAdReceive(new SplashAdInfo(context, slotId, listener));
    }
}
