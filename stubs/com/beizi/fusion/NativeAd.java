/*
 * Stand-in for the Beizi ad SDK (outside ad network, not shipped here): native express ad. The loaded view is handed to
 * the listener; it reports itself shown when it is attached to a window; its "close" TextView removes it.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;

public class NativeAd extends BzAd {
    private final NativeAdListener listener;

    /**
     * This stub ignores timeout and count, unlike the real SDK; loads never time out.
     */
    public NativeAd(Context context, String slotId, NativeAdListener listener, long timeout, int count) {
        super(context, slotId);
        this.listener = listener;
    }

    public void loadAd(int widthDp, float heightDp) {
        load();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    String closeTag() {
        return "close";
    }

    @Override
    void onLoad() {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdLoaded(view);
    }

    @Override
    void onFail(int code) {
        listener.onAdFailed(code);
    }

    @Override
    void onClick() {
        listener.onAdClick();
    }

    @Override
    void onClose() {
        listener.onAdClosed(view);
    }
}
