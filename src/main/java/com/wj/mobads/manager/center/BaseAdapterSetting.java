/*
 * Callbacks a channel adapter reports to its ad object, each carrying the supplier config; the
 * video-cached event has an empty default, so an ad object overrides it only when it needs it.
 */
package com.wj.mobads.manager.center;

import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 渠道适配器回调给广告对象的通用事件
 */
public interface BaseAdapterSetting {
    void adapterDidSucceed(SdkSupplier supplier);

    void adapterDidFailed(AdError error, SdkSupplier supplier);

    void adapterDidExposure(SdkSupplier supplier);

    void adapterDidClicked(SdkSupplier supplier);

    default void adapterVideoCached(SdkSupplier supplier) {
    }
}
