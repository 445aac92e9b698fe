/*
 * Validates the splash parameters given by the host, exposes them through ISplashParameter, and
 * delegates loading and showing to the SplashHeadAd returned by ArApiProcesser. load must run
 * before show; show does nothing while no SplashHeadAd has been obtained.
 */
package com.jalvario.sdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvario.sdk.common.IAdSplashListener;
import com.jalvario.sdk.common.ISplashParameter;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.listener.SelfApiListener;
import com.jalvario.sdk.process.ArApiProcesser;
import com.jalvario.sdk.util.ARConstant;

public class ArSplashAD implements ISplashParameter {
    private static final String TAG = "ArSplashAD1.0";
    private Activity activity;
    private ViewGroup viewGroup;
    private String adSlotId;
    private IAdSplashListener adListener;

    public ArSplashAD(Activity activity, ViewGroup viewGroup, String adSlotId, IAdSplashListener adListener) {
        try {
            // Activity, container and a non-empty slot id are all required; otherwise no field is
            // stored and the listener, if any, gets onNoAd.
            if (activity != null && viewGroup != null && !TextUtils.isEmpty(adSlotId)){
                this.activity = activity;
                this.viewGroup = viewGroup;
                this.adSlotId = adSlotId;
                this.adListener = adListener;

                try {
                    // A failure here is ignored, so construction goes on and the container is
                    // still cleared.
                    ARConstant.initLoad();
                }catch (Throwable e){

                }
                if (this.viewGroup!=null)
                    this.viewGroup.removeAllViews();
                }else{
                    if (adListener!=null)
                        adListener.onNoAd("有必须参数为空");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public Activity getSplashAct() {
        return activity;
    }

    @Override
    public IAdSplashListener getSplashListener() {
        return adListener;
    }

    @Override
    public ViewGroup getSplashViewGroup() {
        return viewGroup;
    }

    // 首先先获取api数据
    private SplashHeadAd splashHeadAd;
    public void load() {
        LogTag.d(TAG, "load");
        try {
            // The SplashHeadAd is kept for show; the success callback passed here is empty, and
            // adListener is handed on as well.
            splashHeadAd = new ArApiProcesser(activity).splashApi(activity,viewGroup, adSlotId, new SelfApiListener() {
                @Override
                public void successAd() {

                }
            }, adListener);
        } catch (Throwable e) {
        }
    }

    public void show() {
        LogTag.d(TAG, "show");
        try {
            // Null before load or when splashApi returned null, in which case show does nothing.
            if (splashHeadAd != null) {
                splashHeadAd.splashShow();
            }
        } catch (Throwable e) {
        }
    }
}
