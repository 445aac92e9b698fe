/*
 * Base for interstitial channel adapters: it only requires the ad object to be an
 * InterstitialSetting and stores no typed reference to it.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.inter.InterstitialSetting;

import java.lang.ref.SoftReference;

/** 插屏渠道适配器基类 */
public abstract class InterstitialCustomAdapter extends BaseSupplierAdapter {

    public InterstitialCustomAdapter(SoftReference<Activity> reference, InterstitialSetting setting) {
        super(reference, setting);
    }
}
