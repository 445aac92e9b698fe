/*
 * Base for splash channel adapters: it keeps the typed setting for skip and time-over reports, and
 * it exposes the ad object's container so subclasses can show the splash in it.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.splash.SplashSetting;

import java.lang.ref.SoftReference;

/** 开屏渠道适配器基类 */
public abstract class SplashCustomAdapter extends BaseSupplierAdapter {
    protected SplashSetting mSplashSetting;

    public SplashCustomAdapter(SoftReference<Activity> reference, SplashSetting setting) {
        super(reference, setting);
        mSplashSetting = setting;
    }

    public ViewGroup getAdContainer() {
        return mSplashSetting.getAdContainer();
    }
}
