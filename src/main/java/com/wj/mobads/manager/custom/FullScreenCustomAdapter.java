/*
 * Base for full-screen video channel adapters: it keeps the setting with its full-screen type so
 * that subclasses can report close and completion, which the base class's setting type does not
 * offer.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.full.FullScreenVideoSetting;

import java.lang.ref.SoftReference;

/** 全屏视频渠道适配器基类 */
public abstract class FullScreenCustomAdapter extends BaseSupplierAdapter {
    protected FullScreenVideoSetting mFullSetting;

    public FullScreenCustomAdapter(SoftReference<Activity> reference, FullScreenVideoSetting setting) {
        super(reference, setting);
        mFullSetting = setting;
    }
}
