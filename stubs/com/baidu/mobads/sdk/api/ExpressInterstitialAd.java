/*
 * Stand-in for the Baidu ad SDK (outside ad network, not shipped here): express interstitial ad. load() answers on the
 * main thread (onAdFailed for an empty ad place id, onNoAd while fill is false); show(activity) lays its view, a plain
 * FrameLayout tagged "ad", over the activity's content: performClick on it answers onAdClick, on its TextView child tagged "close" onAdClose.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ExpressInterstitialAd {
    public static final int NO_AD = 1040001;
    public static boolean fill = true;
    private final Context context;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private FrameLayout view;
    private boolean destroyed;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed(NO_AD, "ad place id empty");
                return;
            }
            if (!fill) {
                listener.onNoAd(NO_AD, "no fill");
                return;
            }
            view = new FrameLayout(context);
            view.setTag("ad");
            view.setOnClickListener(v -> listener.onAdClick());
            TextView title = new TextView(context);
            title.setText("Baidu ad " + adPlaceId);
            view.addView(title);
            TextView close = new TextView(context);
            close.setText("close");
            close.setTag("close");
            close.setOnClickListener(v -> {
                ((ViewGroup) view.getParent()).removeView(view);
                listener.onAdClose();
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onADLoaded();
        });
    }

    public void show(Activity activity) {
        if (view == null || destroyed || view.getParent() != null) return;
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADExposed();
    }

    public void destroy() {
        destroyed = true;
    }
}
