/*
 * Stand-in for the Beizi ad SDK (outside ad network, not shipped here): splash ad. show() puts it into the container and
 * counts totalTime down (onAdTick each second), then it closes; its "skip" TextView closes it at once.
 */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BzAd {
    private final AdListener listener;
    private final long totalTime;

    /**
     * This stub ignores skipView and uses its own "skip" TextView, unlike the real SDK.
     */
    public SplashAd(Context context, View skipView, String slotId, AdListener listener, long totalTime) {
        super(context, slotId);
        this.listener = listener;
        this.totalTime = totalTime;
    }

    public void loadAd(int widthDp, int heightDp) {
        load();
    }

    public void show(ViewGroup container) {
        if (view == null) return;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        tick(totalTime);
    }

    private void tick(long left) {
        if (left <= 0) {
            close();
            return;
        }
        listener.onAdTick(left);
        long step = Math.min(1000, left);
        handler.postDelayed(() -> tick(left - step), step);
    }

    @Override
    String closeTag() {
        return "skip";
    }

    @Override
    void onLoad() {
        listener.onAdLoaded();
    }

    @Override
    void onFail(int code) {
        listener.onAdFailedToLoad(code);
    }

    @Override
    void onClick() {
        listener.onAdClicked();
    }

    @Override
    void onClose() {
        listener.onAdClosed();
    }
}
