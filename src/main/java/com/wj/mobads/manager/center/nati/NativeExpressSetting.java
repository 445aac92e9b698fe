/*
 * What a feed adapter needs from its ad object: the container for its view, and reports for a
 * close and for each of the two render outcomes.
 */
package com.wj.mobads.manager.center.nati;

import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseAdapterSetting;
import com.wj.mobads.manager.model.SdkSupplier;

public interface NativeExpressSetting extends BaseAdapterSetting {
    ViewGroup getAdContainer();

    void adapterDidClosed(SdkSupplier supplier);

    void adapterRenderFailed(SdkSupplier supplier);

    void adapterRenderSuccess(SdkSupplier supplier);
}
