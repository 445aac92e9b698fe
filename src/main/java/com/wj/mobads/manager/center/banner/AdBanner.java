/*
 * Banner ad object: it holds the container a channel adapter draws into, and it treats a dislike
 * from the channel as the ad closing by using the inherited adapterClosed path.
 */
package com.wj.mobads.manager.center.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.AdBaseAdspot;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 横幅广告对象
 */
public class AdBanner extends AdBaseAdspot implements BannerSetting {
    private final ViewGroup container;

    public AdBanner(Activity activity, ViewGroup container, BannerListener listener) {
        super(activity, listener);
        this.container = container;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void adapterDidDislike(SdkSupplier supplier) {
        adapterClosed();
    }
}
