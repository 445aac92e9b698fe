/*
 * Loads and displays a splash ad in a host container, reporting to a SplashParentIBiz listener.
 * The host calls setListener, then addParentGroup, which builds the SplashRelative view and posts
 * message 0; that runs solidContent, and a good reply makes responseHandle fetch the first image,
 * fill the tracking fields via loadUrl and call onSuccess. showAd then adds the view, starts the
 * countdown and fires win-notice tracking. Touch and skip events from the view drive click
 * tracking, landing pages and onDismiss; every failure goes through reflux, which reports onFailed
 * and nulls mHandler. Lifecycle callbacks forward the creating activity's resume and pause to the
 * view.
 */
package com.jalvario.sdk.splash;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvario.sdk.bean.ApiBean;
import com.jalvario.sdk.bean.RequestBean;
import com.jalvario.sdk.helper.AdTouchListener;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.okhttp.OkHttpUtils;
import com.jalvario.sdk.okhttp.callback.BitmapCallback;
import com.jalvario.sdk.okhttp.callback.StringCallback;
import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.RequestJson;
import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.List;

import okhttp3.Call;

public class ArSspSplashAd implements AfterGetSplashIBiz {

    private static final String TAG = "ArSspSplashAd";

    private Activity context;

    /**
     * Ad and response code from the latest reply; stored even when the reply is rejected, and
     * checked again by showAd together with parentGroup and splashRelative.
     */
    private ApiBean.WxadBean wxad;
    private SplashParentIBiz listener;
    private ViewGroup parentGroup;
    private String adslotId;
    private int creatType;
    /**
     * Measured size of the parent container, filled by the runnable posted in addParentGroup; both
     * stay 0 until it runs and are sent with every tracking call.
     */
    private float width;
    private float height;
    // 当前时间count
    private int currentTime = 5500;
    private String result;
    private int code;
    private SplashRelative splashRelative;
    private Gson gson;
    /**
     * URL lists filled by loadUrl; each stays null when the ad has no monitor of its type. Only
     * win_notice_url and clickUrls are checked before use, the rest go to ARConstant.clickEvent as
     * they are.
     */
    private List<String> win_notice_url;
    private List<String> clickUrls;
    private List<String> downloadUrl;
    private List<String> downloadedUrl;
    private List<String> installTrackingUrls;
    private List<String> installedTrackingUrls;
    private List<String> openDpTrackingUrls;
    private List<String> deeplinkTrackingUrls;
    private List<String> deepNoInstalledUrls;
    private List<String> deepInstalledUrls;
    private int interactionType;
    private String clickPage;
    private String deepLink;//深度连接
    private String packageName;// 包名
    private boolean closeRandFetch;// 是否启用延迟关闭
    private boolean click = true; // 是否手动操作点击事件

    /**
     * Keeps the activity in a SoftReference and registers lifecycle callbacks that act only on
     * events of this same activity, compared by identity through getActivity. On destroy the
     * callbacks unregister themselves. They call splashRelative directly, so they rely on
     * addParentGroup having created it.
     */
    public ArSspSplashAd(Activity context, String adslotId) {
        this.context = context;
        this.adslotId = adslotId;
        gson = new Gson();
        if (activityCallbacks != null)
            context.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        mSoftActivity = new SoftReference<>(context);
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity == getActivity())
                    splashRelative.onResume();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (activity == getActivity())
                    splashRelative.onPause();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (activity == getActivity())
                    splashRelative.onPause();
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (getActivity() == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    splashRelative.onPause();
                }
            }
        };
        context.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * Sends win-notice tracking with the recorded touch data and container size; returns at once
     * when there are no win-notice URLs, and any exception is dropped.
     */
    private void adUploading(float downX, float downY, float upX, float upY, float reDownX, float reDownY, float reUpX, float reUpY,
                             long downTime, long upTime) {
        try {
            if (win_notice_url == null || win_notice_url.isEmpty()) return;
            ARConstant.fetchWinNoticeTrackingUrl(context, win_notice_url, downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY,
                    width, height, downTime, upTime, click);
        } catch (Throwable e) {
        }
    }

    /**
     * Receives events from the SplashRelative view; touch coordinates and times are read from that
     * view's fields at the moment of each event.
     */
    private AdTouchListener adTouchListener = new AdTouchListener() {
        @Override
        public void touchEvent(boolean isClick) {
            // Stored before tracking, because adUploading, checkUpclickView and clickLoadPage all
            // pass click along.
            click = isClick;
            if (listener != null)
                listener.onClicked();
            checkUpclickView(
                    splashRelative.downX,
                    splashRelative.downY,
                    splashRelative.upX,
                    splashRelative.upY,
                    splashRelative.reDownX,
                    splashRelative.reDowny,
                    splashRelative.reUpX,
                    splashRelative.reUpY,
                    splashRelative.downTime,
                    splashRelative.upTime
            );
            // The splash is dismissed 1000 ms after the click rather than at once;
            // checkClickHandler returns early if the listener is gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkClickHandler();
                }
            }, 1000);
        }

        @Override
        public void skipEvent() {
            closeRandFetch = false;
            if (closeRandFetch) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkClickHandler();
                    }
                }, 1000);
            } else {
                checkClickHandler();
            }
        }

        @Override
        public void start() {
            if (listener == null)
                return;
            // Calls onSuccess, sends win-notice tracking and starts a countdown chain; nothing
            // happens without a listener.
            listener.onSuccess();
            adUploading(
                    splashRelative.downX,
                    splashRelative.downY,
                    splashRelative.upX,
                    splashRelative.upY,
                    splashRelative.reDownX,
                    splashRelative.reDowny,
                    splashRelative.reUpX,
                    splashRelative.reUpY,
                    splashRelative.downTime,
                    splashRelative.upTime);
            if (mHandler != null)
                mHandler.sendEmptyMessage(1);
        }

        @Override
        public void end() {
            if (listener == null)
                return;
        }

        @Override
        public void vedioReflux(String msg) {
            // Video errors from the view take the normal failure path.
            reflux(msg);
        }
    };

    // Handler,更新按钮倒计时
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 starts the ad request; message 1 is one countdown tick. Handler() with no
            // arguments binds to the looper of the thread that constructs this object, so both run
            // there.
            switch (msg.what) {
                case 0:
                    // 初始接口返回数据
                    solidContent(splashRelative);
                    // Clears any further queued message 0 so one load does not trigger a second
                    // request.
                    removeMessages(0);
                    break;
                case 1:
                    // Each tick takes 500 from the 5500 start and shows whole seconds by integer
                    // division: 5000 shows 5, 4500 shows 4, 500 shows 0, and the tick that reaches
                    // 0 dismisses. From the first tick that is ten labels, with dismissal about
                    // 5000 ms later. Every sendEmptyMessage(1) starts its own chain of ticks.
                    currentTime -= 500;
                    if (currentTime > 0) {
                        splashRelative.setTextView(currentTime / 1000 + " | 跳过");
                        if (mHandler != null)
                            mHandler.sendEmptyMessageDelayed(1, 500);
                    } else {
                        // 倒计时完毕，执行第三方回调
                        listener.onDismiss();
                        // Pending ticks are removed before the handler is nulled; after that every
                        // guarded send is skipped.
                        if (mHandler != null) mHandler.removeMessages(1);
                        mHandler = null;
                    }
                    break;
            }
        }
    };

    // Handler 自行处理广告的点击事件
    private void checkClickHandler() {
        // Common dismissal for clicks and skips: calls onDismiss, drops pending ticks and nulls
        // mHandler; without a listener it returns before stopping the countdown.
        if (listener == null)
            return;
        LogTag.d(TAG, "skipEvent----   ");
        listener.onDismiss();
        if (mHandler != null) mHandler.removeMessages(1);
        mHandler = null;
    }

    /**
     * Sends click tracking when click URLs exist, then opens the landing page when one is set,
     * passing an empty string in place of a null or empty deep link. For example deepLink null
     * with clickPage set calls clickLoadPage with "" and clickPage.
     */
    private void checkUpclickView(float downX, float downY, float upX, float upY, float reDownX, float reDownY, float reUpX, float reUpY,
                                  long downTime, long upTime) {
        try {
            if (null != clickUrls && !clickUrls.isEmpty()) {
                ARConstant.fetchClickTrackingUrl(context, clickUrls, downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY,
                        width, height, downTime, upTime, click);
            }
            if (!TextUtils.isEmpty(clickPage)) {
                if (TextUtils.isEmpty(deepLink)) {
                    clickLoadPage("", clickPage, downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, downTime, upTime);
                } else {
                    clickLoadPage(deepLink, clickPage, downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, downTime, upTime);
                }
            }
        } catch (Throwable e) {
        }
    }

    private void clickLoadPage(String deepLink, String clickPage, float downX, float downY, float upX, float upY, float reDownX,
                               float reDownY, float reUpX, float reUpY, long downTime, long upTime) {
        // Returns when no view exists; otherwise hands every URL list, the package name,
        // interaction type, touch data and container size to ARConstant.clickEvent.
        if (splashRelative == null)
            return;
        try {
            LogTag.d(TAG, "downX==" + downX + "---" + downY + "---" + upX + "---" + upY + "----" + width + "----" + height);
            ARConstant.clickEvent(
                    packageName,
                    deepLink,
                    clickPage,
                    context,
                    interactionType,
                    downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime,
                    downloadUrl,
                    downloadedUrl,
                    installTrackingUrls,
                    installedTrackingUrls,
                    deeplinkTrackingUrls,
                    deepNoInstalledUrls,
                    deepInstalledUrls,
                    openDpTrackingUrls,
                    click
            );
        } catch (Throwable e) {
        }
    }

    /**
     * 分配点击URL
     *
     * @param wxad
     */
    private void loadUrl(ApiBean.WxadBean wxad) {
        // Each monitor's type number chooses which list field receives its URLs; a later monitor
        // of the same type replaces the earlier list and other numbers are ignored. A null monitor
        // list throws here, which the image callback's catch turns into a failure.
        List<ApiBean.Monitor> monitors = wxad.getMonitors();
        for (ApiBean.Monitor monitor : monitors) {
            if (monitor.getType() == 1) {
                win_notice_url = monitor.getUrls();
            } else if (monitor.getType() == 2) {
                clickUrls = monitor.getUrls();
            } else if (monitor.getType() == 3) {
                downloadUrl = monitor.getUrls();
            } else if (monitor.getType() == 4) {
                downloadedUrl = monitor.getUrls();
            } else if (monitor.getType() == 5) {
                installTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 6) {
                installedTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 7) {
                openDpTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 17) {
                deeplinkTrackingUrls = monitor.getUrls();
            } else if (monitor.getType() == 18) {
                deepNoInstalledUrls = monitor.getUrls();
            } else if (monitor.getType() == 19) {
                deepInstalledUrls = monitor.getUrls();
            }
        }
        interactionType = wxad.getInteractionType();
        // Interaction type 3 opens the ad's download URL; every other type opens its click URL.
        if (interactionType == 3) {
            clickPage = wxad.getDownloadUrl();
        } else
            clickPage = wxad.getClickAdUrl();
        deepLink = wxad.getDeeplink();
        packageName = wxad.getPackageName();
    }

    /**
     * Single failure exit: reports onFailed when a listener exists, drops pending load and
     * countdown messages, and nulls mHandler so addParentGroup, showAd and start can no longer
     * queue any.
     */
    private void reflux(String tip) {
        if (listener != null)
            listener.onFailed(tip);
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
        }
        mHandler = null;
    }

    //数据分包,加载图片
    private void responseHandle(ApiBean.WxadBean wxad, SplashRelative splashRelative) {
        creatType = wxad.getCreativeType();
        // Only creative types 2 and 3 are handled; any other value reports a data error and the
        // next check skips the rest.
        if (creatType != 2 && creatType != 3)
            reflux("数据错误");
        if (creatType == 2 || creatType == 3) {
            if (wxad.getImgUrls() == null || wxad.getImgUrls().size() <= 0) {
                reflux("广告图片为空");
                return;
            }
            // Only the first image URL is used; it is downloaded with a connect timeout of 2000.
            String imgurl = wxad.getImgUrls().get(0);
            try {
                OkHttpUtils
                        .get()
                        .url(imgurl)
                        .build()
                        .connTimeOut(2000)
                        .execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogTag.d(TAG, "onError: ");
                                reflux("广告图片加载异常");
                            }

                            @Override
                            public void onResponse(Bitmap response, int id) {
                                try {
                                    LogTag.d(TAG, "onResponseImage: --" + response);
                                    // A bitmap and a listener are both required. loadUrl runs
                                    // before onSuccess so the click and tracking fields are filled
                                    // when the host reacts.
                                    if (listener != null && response != null) {
                                        // load Url
                                        loadUrl(wxad);
                                        splashRelative.setImageView(response);
                                        listener.onSuccess();
                                    } else
                                        reflux("广告图片加载异常");
                                } catch (Exception ex) {
                                    reflux("广告图片加载异常");
                                }
                            }
                        });
            } catch (Throwable ex) {
                reflux("广告图片加载异常");
            }
        }
    }

    /**
     * Posts the request for this slot to ARConstant.urlApi with connect and read timeouts of 450
     * and keeps code and wxad from any parsed reply.
     */
    private void solidContent(SplashRelative splashRelative) {
        RequestBean request = new RequestJson().getRequestJson(context, adslotId, 3);
        try {
            String json = gson.toJson(request);
            LogTag.d(TAG, "solidContent1  " + json);
            OkHttpUtils.postString()
                    .addHeader("Content-type", "application/json")
                    .url(ARConstant.urlApi)
                    .content(json)
                    .build()
                    .connTimeOut(450)
                    .readTimeOut(450)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d(TAG, "v1.api solidContent onError   " + e.toString());
                            reflux("广告请求异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                LogTag.d(TAG, "onResponse  " + response + "--" + id);
                                if (!TextUtils.isEmpty(response)) {
                                    ApiBean bean = gson.fromJson(response, ApiBean.class);
                                    code = bean.getCode();
                                    wxad = bean.getAd();
                                    // Both views are set by addParentGroup before message 0 is
                                    // sent, so on that path only the code and the ad decide the
                                    // outcome.
                                    if (code == 200 && null != wxad && null != parentGroup && null != splashRelative)
                                        // success
                                        responseHandle(wxad, splashRelative);
                                    else
                                        reflux("暂无广告数据：" + bean.getCode());
                                } else {
                                    reflux("广告请求数据为空");
                                }
                            } catch (Throwable e) {
                                reflux("广告请求异常");
                            }
                        }
                    });
        } catch (Throwable e) {
        }

    }

    /**
     * Must follow setListener: without a listener a successful load ends without onSuccess and
     * failures go unreported. Stores the container, queues a measurement of its size, creates the
     * view with its touch listener, then sends message 0 to start loading; if mHandler is already
     * null nothing is requested.
     */
    @Override
    public void addParentGroup(ViewGroup vgParent) {
        this.parentGroup = vgParent;
        try {
            vgParent.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        width = vgParent.getMeasuredWidth();
                        height = vgParent.getMeasuredHeight();
                        LogTag.d(TAG, "width----   " + width + "-----" + height);
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
        }

        splashRelative = new SplashRelative(context);
        // 添加adTouchListener
        splashRelative.setListener(adTouchListener);
        if (mHandler != null)
            mHandler.sendEmptyMessage(0);
    }

    // 使用软引用持有 Activity
    protected SoftReference<Activity> mSoftActivity;

    /**
     * Returns null when the reference was never set or the activity has been collected, so
     * lifecycle comparisons then match nothing.
     */
    protected Activity getActivity() {
        try {
            if (mSoftActivity != null)
                return mSoftActivity.get();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private Application.ActivityLifecycleCallbacks activityCallbacks;

    @Override
    public void setListener(SplashParentIBiz listener) {
        this.listener = listener;
    }


    /**
     * Shows only after a 200 reply with an ad while both views exist, otherwise reports a load
     * failure. Calls onShow, replaces whatever the container held with the splash view, starts a
     * countdown chain and sends win-notice tracking.
     */
    public void showAd() {
        try {
            if (code == 200 && null != wxad && null != parentGroup && splashRelative != null) {
                listener.onShow();
                if (parentGroup != null)
                    parentGroup.removeAllViews();
                parentGroup.addView(splashRelative);
                if (mHandler != null)
                    mHandler.sendEmptyMessage(1);
                adUploading(
                        splashRelative.downX,
                        splashRelative.downY,
                        splashRelative.upX,
                        splashRelative.upY,
                        splashRelative.reDownX,
                        splashRelative.reDowny,
                        splashRelative.reUpX,
                        splashRelative.reUpY,
                        splashRelative.downTime,
                        splashRelative.upTime);
            } else
                reflux("广告加载失败");
        } catch (Throwable e) {
        }

    }
}
