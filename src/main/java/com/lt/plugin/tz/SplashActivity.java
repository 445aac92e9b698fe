/*
 * Splash screen that shows a startup ad, choosing by a string resource between a full-screen ad
 * and a splash ad placed in the given container. loadAd may first wait, based on the start time
 * recorded in Tz, and then runs on the UI thread. Full-screen ads close the activity on exposure
 * or failure. Splash ads report success or failure to the base class through onAdFinished and
 * close the activity on click or close.
 */
package com.lt.plugin.tz;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.lt.plugin.SplashActivityBase;
import com.wj.mobads.AdSdkFullScreen;
import com.wj.mobads.AdSdkSplash;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.model.AdError;

public class SplashActivity extends SplashActivityBase {

    @Override
    protected void loadAd(final ViewGroup container, final String adId, int timeOut) {
        // The delay is all or nothing: more than 1500 ms since start gives 0, otherwise a full
        // 1500 ms, e.g. 800 ms after start the ad begins at about 2300 ms; if startTime was never
        // set (0) the elapsed time is huge and there is no wait.
        new Handler(Looper.getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
            // Any value other than "1" falls through to the splash ad.
            switch (getString(R.string.p_tz_splash_type)) {
                case "1":
                    showFullScreenAd(adId);// 全屏广告
                    break;
                case "0":
                default:
                    showSplashAd(container, adId);// 闪屏广告
                    break;
            }
        }), System.currentTimeMillis() - Tz.startTime > 1500 ? 0 : 1500);// 启动已超过 1500 毫秒则不再等待
    }

    private void showFullScreenAd(String adId) {
        // This path never calls onAdFinished; the activity ends itself on exposure or failure
        // instead.
        new AdSdkFullScreen(this, adId, new OnAdSdkFullScreenListener() {
            public void onAdSucceed() {
                // 展示成功
            }

            public void onAdExposure() {
                // 已经呈现在用户眼前了
                finish();
            }

            @Override
            public void onAdFailed(AdError adError) {
                Log.e("YM-TZ-Splash", adError != null ? adError.toString() : "failed");
                // 广告位开启失败
                finish();
            }

            public void onVideoComplete() {
            }

            public void onAdClicked() {
            }

            public void onAdClose() {
            }

        }).loadAndShow();
    }

    private void showSplashAd(ViewGroup container, String adUid) {
        // The SDK renders the splash ad into container, and only this path reports back to the
        // framework through onAdFinished.
        new AdSdkSplash(this, adUid, container, new OnAdSdkSplashListener() {
            public void onAdSucceed() {
                // 开启成功
                onAdFinished(true);// 告诉框架，广告获取成功
            }

            public void onAdExposure() {
                // 已经呈现在用户眼前了
            }

            public void onAdFailed(AdError adError) {
                Log.e("YM-TZ-Splash", adError != null ? adError.toString() : "failed");
                // 广告位开启失败
                onAdFinished(false);// 告诉框架，没获取成功
            }

            public void onAdClicked() {
                finish();// 点击广告后直接销毁启动页
            }

            public void onAdClose() {
                finish();// 关闭广告后则直接销毁启动页
            }

        }).loadAndShow();// 加载并展示广告
    }
}
