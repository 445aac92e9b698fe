/*
 * Stand-in for the Beizi ad SDK (outside ad network, not shipped here): the base of the ads. A load answers on the main
 * thread (onLoad), or fails with NO_AD for an empty slot id. The ad's view is a plain FrameLayout tagged "ad": performClick
 * on it answers the click; its TextView child tagged "close" (or "skip" for a splash) closes it.
 */
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BzAd {
    static final int NO_AD = 20001;
    final Context context;
    final String slotId;
    final Handler handler = new Handler(Looper.getMainLooper());
    FrameLayout view;
    boolean destroyed;

    BzAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    void load() {
        handler.post(() -> {
            if (destroyed) return;
            if (TextUtils.isEmpty(slotId)) {
                onFail(NO_AD);
                return;
            }
            view = new FrameLayout(context);
            view.setTag("ad");
            view.setOnClickListener(v -> onClick());
            TextView title = new TextView(context);
            title.setText("Beizi ad " + slotId);
            view.addView(title);
            TextView close = new TextView(context);
            close.setText(closeTag());
            close.setTag(closeTag());
            close.setOnClickListener(v -> close());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            onLoad();
        });
    }

    abstract String closeTag();

    abstract void onLoad();

    abstract void onFail(int code);

    abstract void onClick();

    abstract void onClose();

    void close() {
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        onClose();
    }

    public int getECPM() {
        return BeiZis.price(slotId);
    }
}
