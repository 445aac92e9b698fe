/*
 * Adds to the common adapter events a close report for interstitial ads.
 */
package com.wj.mobads.manager.center.inter;

import com.wj.mobads.manager.center.BaseAdapterSetting;
import com.wj.mobads.manager.model.SdkSupplier;

public interface InterstitialSetting extends BaseAdapterSetting {
    void adapterDidClosed(SdkSupplier supplier);
}
