/*
 * Contract between a reward adapter and its ad object: the adapter reads the app's custom data and
 * user id and reports close, reward, completion and skip.
 */
package com.wj.mobads.manager.center.reward;

import com.wj.mobads.manager.center.BaseAdapterSetting;
import com.wj.mobads.manager.model.SdkSupplier;

public interface RewardVideoSetting extends BaseAdapterSetting {
    String getCustomData();

    String getUserId();

    void adapterDidClosed(SdkSupplier supplier);

    void adapterAdReward(SdkSupplier supplier);

    void adapterVideoComplete(SdkSupplier supplier);

    void adapterVideoSkipped(SdkSupplier supplier);
}
