/*
 * Base for banner channel adapters: it only requires the ad object to be a BannerSetting and
 * stores no typed reference to it.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.banner.BannerSetting;

import java.lang.ref.SoftReference;

/** 横幅渠道适配器基类 */
public abstract class BannerCustomAdapter extends BaseSupplierAdapter {

    public BannerCustomAdapter(SoftReference<Activity> reference, BannerSetting setting) {
        super(reference, setting);
    }
}
