/*
 * Splash ad object: it gives the adapter the container fixed at construction, and it treats both a
 * skip and the display time ending as the ad closing, using the inherited close path.
 */
package com.wj.mobads.manager.center.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.AdBaseAdspot;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 开屏广告对象
 */
public class AdSplash extends AdBaseAdspot implements SplashSetting {
    private final ViewGroup adContainer;

    public AdSplash(Activity activity, ViewGroup adContainer, SplashListener listener) {
        super(activity, listener);
        this.adContainer = adContainer;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void adapterDidSkip(SdkSupplier supplier) {
        adapterClosed();
    }

    @Override
    public void adapterDidTimeOver(SdkSupplier supplier) {
        adapterClosed();
    }
}
