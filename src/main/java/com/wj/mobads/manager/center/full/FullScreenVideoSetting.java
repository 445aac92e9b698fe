/*
 * Events a full-screen video adapter reports beyond the common ones: the close and playback
 * completion.
 */
package com.wj.mobads.manager.center.full;

import com.wj.mobads.manager.center.BaseAdapterSetting;
import com.wj.mobads.manager.model.SdkSupplier;

public interface FullScreenVideoSetting extends BaseAdapterSetting {
    void adapterClose(SdkSupplier supplier);

    void adapterVideoComplete(SdkSupplier supplier);
}
