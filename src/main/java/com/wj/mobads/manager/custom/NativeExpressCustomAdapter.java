/*
 * Base for feed channel adapters: it keeps the typed setting and places the channel's ad view into
 * the container that the app gave the ad object. It can later remove a view registered through
 * setNEView.
 */
package com.wj.mobads.manager.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.BaseSupplierAdapter;
import com.wj.mobads.manager.center.nati.NativeExpressSetting;

import java.lang.ref.SoftReference;

/** 信息流渠道适配器基类：把渠道的广告 View 放进容器 */
public abstract class NativeExpressCustomAdapter extends BaseSupplierAdapter {
    protected NativeExpressSetting mNativeSetting;
    private View neView;

    public NativeExpressCustomAdapter(SoftReference<Activity> reference, NativeExpressSetting setting) {
        super(reference, setting);
        mNativeSetting = setting;
    }

    /** 广告 View 放进容器即渲染完成 */
    public void addADView(View view) {
        ViewGroup container = mNativeSetting.getAdContainer();
        if (container == null || view == null) return;
        // A view still attached elsewhere has to be detached first, because addView throws when a
        // view already has a parent.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view);
        // Render success is reported only when both the container and the view exist; otherwise
        // nothing is reported at all.
        mNativeSetting.adapterRenderSuccess(sdkSupplier);
    }

    public void setNEView(View view) {
        neView = view;
    }

    public void removeADView() {
        ViewGroup container = mNativeSetting.getAdContainer();
        if (container != null && neView != null) container.removeView(neView);
    }
}
