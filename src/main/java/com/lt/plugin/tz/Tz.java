/*
 * Exposes ad SDK features to the plugin bridge: banner, dialog, fullscreen and reward ads, a
 * permission request, and the splash entry point. initApplication must run first: it records the
 * start time that SplashActivity uses for its delay, initializes the SDK with the app id resource,
 * and sets the flag that showSplash checks. Each ad call parses options into a config, replies
 * with code 1 on bad input, starts loading and replies 0 right away. Later ad stages are pushed
 * through sendEvent with the ad type and stage names. Banners reuse one generated view id, so
 * repeated calls move or replace the same view.
 */
package com.lt.plugin.tz;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.SplashProvider;
import com.lt.plugin.tz.model.AdConfig;
import com.lt.plugin.tz.model.BannerConfig;
import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdk;
import com.wj.mobads.AdSdkBanner;
import com.wj.mobads.AdSdkDialog;
import com.wj.mobads.AdSdkFullScreen;
import com.wj.mobads.AdSdkReward;
import com.wj.mobads.listener.OnAdSdkBannerListener;
import com.wj.mobads.listener.OnAdSdkDialogListener;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.manager.model.AdError;

import org.json.JSONObject;

public class Tz implements PluginBase, IPluginApplicationInit, SplashProvider {
    /**
     * Millisecond timestamp set in initApplication and read by SplashActivity; it stays zero until
     * then, which makes the splash skip its wait.
     */
    static long startTime;
    /**
     * Set only after AdSdk.init returns; showSplash refuses to run while it is false.
     */
    private boolean initialized = false;
    /**
     * Generated lazily on the first banner call and kept for the plugin's life, so removal and
     * repositioning find the same view.
     */
    private int bannerViewId = -1;

    public void banner(JSONObject options, ActivityBase activity, PluginCallback cb) {
        BannerConfig adConfig = PluginUtils.fromJson(options.toString(), BannerConfig.class);// 解析配置
        if (adConfig == null) {
            PluginHelper.sendResult(1, "参数错误", cb);
            return;
        }
        // 指定 bottom 时按底部显示
        if (options.has("bottom")) adConfig.top = -1;
        // Generated before the remove branch, so a remove call made before any banner was shown
        // still looks up a real id and simply finds nothing.
        if (bannerViewId < 0) bannerViewId = PluginHelper.generateViewId();

        // Replies 0 whether or not a banner was found; the onAdClose event fires only when a view
        // was actually removed.
        if (adConfig.remove) {// 要移除旧广告
            ViewGroup viewCon = activity.getContentContainer();
            if (viewCon != null) {
                View adView = viewCon.findViewById(bannerViewId);
                if (adView != null) {// 移除旧广告
                    viewCon.removeView(adView);
                    sendEvent("banner", "onAdClose", "");
                }
            }
            PluginHelper.sendResult(0, "", cb);
            return;
        }

        showBanner(activity, adConfig, cb);
    }

    /**
     * Replies 0 as soon as loading starts; whether the dialog really shows is known only from the
     * events.
     */
    public void dialog(JSONObject options, ActivityBase activity, PluginCallback cb) {
        AdConfig adConfig = PluginUtils.fromJson(options.toString(), AdConfig.class);// 解析配置
        if (adConfig == null) {
            PluginHelper.sendResult(1, "参数错误", cb);
            return;
        }

        new AdSdkDialog(activity, adConfig.adId, new OnAdSdkDialogListener() {


            public void onAdSucceed() {
                sendEvent("dialog", "onAdSucceed", null);
            }

            
            public void onAdExposure() {
                sendEvent("dialog", "onAdExposure", null);
            }

            @Override
            public void onAdFailed(AdError adError) {
                sendEvent("dialog", "onAdFailed", adError != null ? adError.toString() : null);
            }

            
            public void onAdClicked() {
                sendEvent("dialog", "onAdClicked", null);
            }

            @Override
            public void onAdClose() {
                sendEvent("dialog", "onAdClose", null);
            }
        }).loadAndShow();// 加载并展示广告

        PluginHelper.sendResult(0, "", cb);
    }

    public void fullscreen(JSONObject options, ActivityBase activity, PluginCallback cb) {
        AdConfig adConfig = PluginUtils.fromJson(options.toString(), AdConfig.class);// 解析配置
        if (adConfig == null) {
            PluginHelper.sendResult(1, "参数错误", cb);
            return;
        }
        showFullscreen(adConfig, activity, cb);
    }

    /**
     * Asks for phone state, storage and fine location together and replies with JSON {allowAll,
     * neverAsk} once the user answers.
     */
    public void requestPermissionIfNecessary(JSONObject options, ActivityBase activity, PluginCallback cb) {
        // 请求权限
        activity.askPermissions((allowAll, neverAsk) -> {
            // 返回权限申请结果
            PluginUtils.JsonBuilder obj = PluginUtils.newJsonBuilder(2);
            obj.put("allowAll", allowAll);
            obj.put("neverAsk", neverAsk);
            PluginHelper.sendJson(obj.build(), cb);
        }, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION});
    }
    
    /**
     * Unlike the other ad types, this one also emits onAdReward and sets the config's customInfo
     * and userId on the ad before loadAndShow is called.
     */
    public void reward(JSONObject options, ActivityBase activity, PluginCallback cb) {
        // 读取配置
        AdConfig adConfig = PluginUtils.fromJson(options.toString(), AdConfig.class);
        if (adConfig == null) {
            PluginHelper.sendResult(1, "参数错误", cb);
            return;
        }
        AdSdkReward ads = new AdSdkReward(activity, adConfig.adId, new OnAdSdkRewardListener() {

            
            public void onAdSucceed() {
                sendEvent("reward", "onAdSucceed", null);
            }

            
            public void onAdExposure() {
                sendEvent("reward", "onAdExposure", null);
            }

            @Override
            public void onAdFailed(AdError adError) {
                sendEvent("reward", "onAdFailed", adError != null ? adError.toString() : null);
            }

            
            public void onVideoComplete() {
                sendEvent("reward", "onVideoComplete", null);
            }

            
            public void onAdClicked() {
                sendEvent("reward", "onAdClicked", null);
            }

            @Override
            public void onAdClose() {
                sendEvent("reward", "onAdClose", null);
            }

            
            public void onAdReward() {
                sendEvent("reward", "onAdReward", null);
            }
        });
        ads.setCustomInfo(adConfig.customInfo);
        ads.setUserId(adConfig.userId);
        ads.loadAndShow();
        PluginHelper.sendResult(0, "", cb);
    }

    @Override
    public void initApplication(Application app) {
        // Recorded before SDK init, so the splash delay also counts the time spent on SDK setup.
        startTime = System.currentTimeMillis();
        String appId = app.getString(R.string.p_tz_appid);
        AdSdk.init(app, new AdInitConfig.Builder().appId(appId).build());
        initialized = true;
    }

    /**
     * Reuses the existing banner view when one is attached, detaching it and keeping its layout
     * params; otherwise it inflates a new view from the layout. The view is attached again only
     * when a load succeeds.
     */
    private void showBanner(ActivityBase activity, BannerConfig adConfig, PluginCallback cb) {
        ViewGroup viewCon = activity.getContentContainer();
        if (viewCon == null) {
            PluginHelper.sendResult(1, "没有广告容器", cb);
            return;
        }
        FrameLayout adView = viewCon.findViewById(bannerViewId);
        FrameLayout.LayoutParams lps;
        if (adView == null) {
            adView = (FrameLayout) View.inflate(activity, R.layout.plg_general_native, null);
            adView.setId(bannerViewId);

            lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // Detached so the new gravity and margins apply when onAdSucceed adds it back; until a
            // load succeeds the banner is not on screen.
            viewCon.removeView(adView);// 暂时移除
            lps = (FrameLayout.LayoutParams) adView.getLayoutParams();
        }


        // Final copy for the listener below, since adView is reassigned above.
        final ViewGroup finalAdView = adView;
        // A top of 0 or more pins the banner to the top with that dp margin. A negative top, set
        // when options contain "bottom", pins it to the bottom using bottom, floored at 0.
        if (adConfig.top >= 0) {
            lps.gravity = Gravity.CENTER_HORIZONTAL;
            lps.topMargin = PluginUtils.dp2px(activity, adConfig.top);
        } else {
            lps.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lps.bottomMargin = PluginUtils.dp2px(activity, Math.max(adConfig.bottom, 0));
        }
        // Overwrites the top margin in both branches: top 20 gives dp2px(20), while the bottom
        // case has top -1, so max gives 0.
        lps.topMargin = PluginUtils.dp2px(activity, Math.max(adConfig.top, 0));

        new AdSdkBanner(activity, adConfig.adId, adView, new OnAdSdkBannerListener() {

            
            public void onAdSucceed() {
                // Adds the view only if it isn't already attached, so a repeated success callback
                // won't add it twice.
                if (viewCon.findViewById(bannerViewId) == null)
                    viewCon.addView(finalAdView, lps);
                sendEvent("banner", "onAdSucceed", "");
            }

            
            public void onAdExposure() {
                sendEvent("banner", "onAdExposure", "");
            }

            @Override
            public void onAdFailed(AdError adError) {
                sendEvent("banner", "onAdFailed", adError != null ? adError.toString() : null);
            }

            
            public void onAdClicked() {
                sendEvent("banner", "onAdClicked", "");
            }

            @Override
            public void onAdClose() {
                // Close removes the view but keeps bannerViewId, so the next banner call inflates
                // a fresh view under the same id.
                viewCon.removeView(finalAdView);
                sendEvent("banner", "onAdClose", "");
            }
        }).loadAndShow();
        PluginHelper.sendResult(0, "", cb);
    }

    /**
     * cb may be null, in which case no reply is sent; the null config check repeats the one in
     * fullscreen.
     */
    private void showFullscreen(AdConfig adConfig, ActivityBase activity, PluginCallback cb) {
        if (adConfig == null) {
            return;
        }
        AdSdkFullScreen ads = new AdSdkFullScreen(activity, adConfig.adId, new OnAdSdkFullScreenListener() {

            
            public void onAdSucceed() {
                sendEvent("fullscreen", "onAdSucceed", null);
            }

            
            public void onAdExposure() {
                sendEvent("fullscreen", "onAdExposure", null);
            }

            @Override
            public void onAdFailed(AdError adError) {
                sendEvent("fullscreen", "onAdFailed", adError != null ? adError.toString() : null);
            }

            
            public void onVideoComplete() {
                sendEvent("fullscreen", "onVideoComplete", null);
            }

            
            public void onAdClicked() {
                sendEvent("fullscreen", "onAdClicked", null);
            }

            
            public void onAdClose() {
                sendEvent("fullscreen", "onAdClose", null);
            }
        });
        ads.loadAndShow();// 加载并展示广告
        if (cb != null) {
            PluginHelper.sendResult(0, "", cb);
        }
    }

    @Override
    public boolean showSplash(ActivityBase activity) {
        if (!initialized) return false;// 插件没有初始化时，方法无法使用
        String uid = activity.getString(R.string.p_tz_splash_uid);
        if (TextUtils.isEmpty(uid)) {// 未配置开屏广告位
            return false;
        }
        SplashActivityBase.launch(activity, SplashActivity.class, activity.getResources().getBoolean(R.bool.p_tz_bottom), 5000, uid);
        return true;
    }

}
