/*
 * Full-screen video ad object: a close report goes through the inherited close path, while
 * completion and cache events are passed straight to the app's listener.
 */
package com.wj.mobads.manager.center.full;

import android.app.Activity;

import com.wj.mobads.manager.center.AdBaseAdspot;
import com.wj.mobads.manager.model.SdkSupplier;

/**
 * 全屏视频广告对象
 */
public class AdFullScreenVideo extends AdBaseAdspot implements FullScreenVideoSetting {
    private final FullScreenVideoListener listener;

    public AdFullScreenVideo(Activity activity, FullScreenVideoListener listener) {
        super(activity, listener);
        this.listener = listener;
    }

    @Override
    public void adapterClose(SdkSupplier supplier) {
        adapterClosed();
    }

    @Override
    public void adapterVideoComplete(SdkSupplier supplier) {
        listener.onVideoComplete();
    }

    /**
     * Overrides the empty default in BaseAdapterSetting so that cache events reach the app.
     */
    @Override
    public void adapterVideoCached(SdkSupplier supplier) {
        listener.onVideoCached();
    }
}
