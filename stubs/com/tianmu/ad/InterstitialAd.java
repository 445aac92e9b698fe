/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): interstitial loader. */
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.listener.InterstitialAdListener;

public class InterstitialAd extends AdLoader<InterstitialAdListener> {
    public InterstitialAd(Context context) {
        super(context);
    }

    @Override
    void onLoad(String slotId) {
        listener.onAdReceive(new InterstitialAdInfo(context, slotId, listener));
    }
}
