/*
 * Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): the base of the ads. loadAd() answers on the
 * main thread: an error for an empty placement id or an SDK not started, else an ad whose view is a plain FrameLayout
 * tagged "ad" (performClick: click) with a TextView child tagged closeTag() ("close", or "skip" for a splash).
 * A shown ad plays for PLAY_MS, then ends.
 */
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class WindAdBase {
    public static long PLAY_MS = 5000;
    protected final WindAdRequest request;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected FrameLayout view;
    protected boolean shown;
    private boolean destroyed;

    protected WindAdBase(WindAdRequest request) {
        this.request = request;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) return;
            Context context = WindAds.sharedAds().getContext();
            if (TextUtils.isEmpty(request.getPlacementId()) || context == null) {
                onLoadFail(context == null ? new WindAdError(WindAdError.NOT_STARTED, "sdk not started")
                        : new WindAdError(WindAdError.NO_AD, "placement id empty"));
                return;
            }
            view = new FrameLayout(context);
            view.setTag("ad");
            view.setOnClickListener(v -> onClick());
            TextView title = new TextView(context);
            title.setText("Sigmob ad " + request.getPlacementId());
            view.addView(title);
            TextView close = new TextView(context);
            close.setText(closeTag());
            close.setTag(closeTag());
            close.setOnClickListener(v -> onCloseTap());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            onLoaded();
        });
    }

    public boolean isReady() {
        return view != null && !shown && !destroyed;
    }

    protected void play() {
        handler.postDelayed(this::onPlayEnd, PLAY_MS);
    }

    protected void remove() {
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    protected String closeTag() {
        return "close";
    }

    protected abstract void onLoadFail(WindAdError error);

    protected abstract void onLoaded();

    protected abstract void onClick();

    protected abstract void onCloseTap();

    protected abstract void onPlayEnd();
}
