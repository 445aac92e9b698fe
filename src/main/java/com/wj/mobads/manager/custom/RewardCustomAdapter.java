/*
 * Base for rewarded video channel adapters: it keeps the typed setting so subclasses can read
 * custom data and user id and report rewards, and it builds extra request parameters.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.reward.RewardVideoSetting;

import java.lang.ref.SoftReference;

/** 激励视频渠道适配器基类 */
public abstract class RewardCustomAdapter extends BaseSupplierAdapter {
    protected RewardVideoSetting rewardSetting;

    public RewardCustomAdapter(SoftReference<Activity> reference, RewardVideoSetting setting) {
        super(reference, setting);
        rewardSetting = setting;
    }

    /** Sigmob 请求的额外参数：媒体自定义数据 */
    protected Map<String, String> extraInfoSig(String customData) {
        // A new map on each call, holding only the customData key; a null value is stored as it
        // is.
        Map<String, String> map = new HashMap<>();
        map.put("customData", customData);
        return map;
    }
}
