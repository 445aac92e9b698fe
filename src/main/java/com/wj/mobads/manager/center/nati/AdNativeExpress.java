/*
 * Feed ad object: the app sets the container, the channel adapter places its view there and
 * reports rendering, render results go straight to the app's listener, and a close uses the
 * inherited close path.
 */
package com.wj.mobads.manager.center.nati;

import android.app.Activity;
import android.view.ViewGroup;

import com.wj.mobads.manager.center.AdBaseAdspot;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 信息流（模板）广告对象
 */
public class AdNativeExpress extends AdBaseAdspot implements NativeExpressSetting {
    private final NativeExpressListener listener;
    /**
     * Null until setAdContainer is called; while it is null, NativeExpressCustomAdapter.addADView
     * does nothing.
     */
    private ViewGroup adContainer;

    public AdNativeExpress(Activity activity, NativeExpressListener listener) {
        super(activity, listener);
        this.listener = listener;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void adapterDidClosed(SdkSupplier supplier) {
        adapterClosed();
    }

    @Override
    public void adapterRenderFailed(SdkSupplier supplier) {
        listener.onAdRenderFailed();
    }

    @Override
    public void adapterRenderSuccess(SdkSupplier supplier) {
        listener.onAdRenderSuccess();
    }
}
