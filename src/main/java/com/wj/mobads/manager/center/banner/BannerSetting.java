/*
 * What a banner adapter needs from its ad object: the container to draw in and a way to report a
 * dislike.
 */
package com.wj.mobads.manager.center.banner;

import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseAdapterSetting;
import com.wj.mobads.manager.model.SdkSupplier;

public interface BannerSetting extends BaseAdapterSetting {
    ViewGroup getContainer();

    void adapterDidDislike(SdkSupplier supplier);
}
