/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): a splash ad; render() starts its countdown, at the end it closes. */
package com.tianmu.ad.bean;

import android.content.Context;
import android.view.View;

import com.tianmu.ad.listener.SplashAdListener;

public class SplashAdInfo extends AdInfo {
    public SplashAdInfo(Context context, String slotId, SplashAdListener listener) {
        super(context, slotId, listener, true);
    }

    public View getSplashAdView() {
        return view;
    }

    public void render() {
        listener.onAdExpose(this);
        play();
    }

    @Override
    void onTick(long left) {
        ((SplashAdListener) listener).onAdTick(left);
    }

    @Override
    void onEnd() {
        close();
    }

    @Override
    void skip() {
        remove();
        ((SplashAdListener) listener).onAdSkip(this);
    }
}
