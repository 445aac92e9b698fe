/*
 * What a splash adapter needs: the container to show in, and reports for a skip and for the
 * display time ending.
 */
package com.wj.mobads.manager.center.splash;

import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseAdapterSetting;
import com.wj.mobads.manager.model.SdkSupplier;

public interface SplashSetting extends BaseAdapterSetting {
    ViewGroup getAdContainer();

    void adapterDidSkip(SdkSupplier supplier);

    void adapterDidTimeOver(SdkSupplier supplier);
}
