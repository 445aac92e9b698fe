/*
 * Rewarded video ad object: it holds the custom data and user id that the app sets for adapters to
 * read. It turns reward and completion events into a report to the SDK's server, followed by the
 * app callback. A close goes through the inherited close path, and a skip is ignored.
 */
package com.wj.mobads.manager.center.reward;

import android.app.Activity;

import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdkHttp;
import com.wj.mobads.entity.ActionKeyEnum;
import com.wj.mobads.manager.center.AdBaseAdspot;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 激励视频广告对象
 */
public class AdRewardVideo extends AdBaseAdspot implements RewardVideoSetting {
    private final RewardVideoListener listener;
    /**
     * Also attached to each server report made by report, so it should be set before events
     * arrive.
     */
    private String customData;
    private String userId;

    public AdRewardVideo(Activity activity, RewardVideoListener listener) {
        super(activity, listener);
        this.listener = listener;
    }

    @Override
    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void adapterDidClosed(SdkSupplier supplier) {
        adapterClosed();
    }

    @Override
    public void adapterAdReward(SdkSupplier supplier) {
        // Stamps the reward time on the shared supplier before reporting; the supplier object
        // itself is passed along to the request.
        supplier.rewardTime = System.currentTimeMillis();
        report(supplier, ActionKeyEnum.ACT_KEY27);
        listener.onAdReward();
    }

    @Override
    public void adapterVideoComplete(SdkSupplier supplier) {
        report(supplier, ActionKeyEnum.ACT_KEY28);
        listener.onVideoComplete();
    }

    @Override
    public void adapterVideoSkipped(SdkSupplier supplier) {
    }

    private void report(SdkSupplier supplier, ActionKeyEnum key) {
        // Uses the SDK-wide app id from AdInitConfig, not the supplier's channel appId.
        AdSdkHttp.INSTANCE.httpRequest(AdInitConfig.Companion.getAppId(), supplier.mediaAdId, supplier.adspotId,
                key.getCode(), "1", supplier, customData);
    }
}
