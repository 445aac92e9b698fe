/*
 * Interstitial ad object; a close from the channel adapter is routed to the inherited close
 * handling, and every other event uses the common path.
 */
package com.wj.mobads.manager.center.inter;

import android.app.Activity;

import com.wj.mobads.manager.center.AdBaseAdspot;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 插屏广告对象
 */
public class AdInterstitial extends AdBaseAdspot implements InterstitialSetting {
    public AdInterstitial(Activity activity, InterstitialListener listener) {
        super(activity, listener);
    }

    @Override
    public void adapterDidClosed(SdkSupplier supplier) {
        adapterClosed();
    }
}
