/*
 * Callbacks an ad object reports to the app; only the success and failure events say which
 * supplier config they concern.
 */
package com.wj.mobads.manager.center;

import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 广告对象回调给 AdSdk* 的通用事件
 */
public interface BaseAdListener {
    void onAdSucceed(SdkSupplier supplier);

    void onAdFailed(AdError error, SdkSupplier supplier);

    void onAdExposure();

    void onAdClicked();

    void onAdClose();
}
