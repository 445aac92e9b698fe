/*
 * Base for channel adapters: a subclass does the channel work in doLoadAD and doShowAD, and the
 * handle methods forward each outcome to the ad object's BaseAdapterSetting, tagged with the
 * current sdkSupplier. loadOnly and show wrap those calls so that any throwable becomes a failure
 * report instead of escaping. setSDKSupplier has to run before any handle call, because every
 * report passes sdkSupplier and appID and appKey are only filled there.
 */
package com.wj.mobads.manager.center;

import android.app.Activity;

import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;

import java.lang.ref.SoftReference;

/**
 * 渠道适配器基类：持有渠道配置，把渠道事件交给广告对象
 */
public abstract class BaseSupplierAdapter {
    public final String TAG = "[" + getClass().getSimpleName() + "] ";
    public SdkSupplier sdkSupplier;
    public String appID;
    public String appKey;
    /**
     * A SoftReference lets the Activity be reclaimed under memory pressure, so getActivity can
     * return null even when a reference was passed.
     */
    private final SoftReference<Activity> softReferenceActivity;
    private final BaseAdapterSetting baseSetting;

    public BaseSupplierAdapter(SoftReference<Activity> softReferenceActivity, BaseAdapterSetting baseSetting) {
        this.softReferenceActivity = softReferenceActivity;
        this.baseSetting = baseSetting;
    }

    public Activity getActivity() {
        return softReferenceActivity == null ? null : softReferenceActivity.get();
    }

    public void setSDKSupplier(SdkSupplier supplier) {
        sdkSupplier = supplier;
        // Copies the channel credentials out of the supplier; passing a null supplier throws here.
        appID = supplier.appId;
        appKey = supplier.appSecret;
    }

    /** 同一 appId 已初始化过的渠道可以跳过再次初始化 */
    public boolean canOptInit() {
        return true;
    }

    public void loadOnly() {
        try {
            doLoadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            // A throwable during load is reported as code 9902; its message may be null, which
            // parseErr treats as no extra text.
            handleFailed("9902", e.getMessage());
        }
    }

    public void show() {
        try {
            doShowAD();
        } catch (Throwable e) {
            e.printStackTrace();
            handleFailed("9903", e.getMessage());
        }
    }

    public void handleSucceed() {
        baseSetting.adapterDidSucceed(sdkSupplier);
    }

    public void handleFailed(String code, String msg) {
        handleFailed(AdError.parseErr(code, msg));
    }

    public void handleFailed(int code, String msg) {
        handleFailed(String.valueOf(code), msg);
    }

    public void handleFailed(AdError error) {
        baseSetting.adapterDidFailed(error, sdkSupplier);
    }

    public void handleExposure() {
        baseSetting.adapterDidExposure(sdkSupplier);
    }

    public void handleClick() {
        baseSetting.adapterDidClicked(sdkSupplier);
    }

    public void handleCached() {
        baseSetting.adapterVideoCached(sdkSupplier);
    }

    public abstract void doLoadAD();

    public abstract void doShowAD();

    public abstract void doDestroy();

    /** 实时竞价价格，不支持时为 -1 */
    public abstract int getECPM();

    public abstract void biddingSuccess(long price, long secondPrice);

    public abstract void biddingFailed(String sdkTag, int price, int reason, String adnId);
}
