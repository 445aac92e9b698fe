/*
 * Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): the base of the ads a load answers with.
 * The ad's view is a plain FrameLayout tagged "ad" with a TextView tagged "close" (and one tagged "skip" where the ad
 * can be skipped): performClick on the view, on "close" or on "skip" answers the click, close or skip callback.
 * A shown video or splash runs for PLAY_MS (a tick each second) and then ends, as when the user watches it through.
 */
package com.tianmu.ad.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tianmu.ad.listener.TianmuAdListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AdInfo {
    public static long PLAY_MS = 5000;
    final TianmuAdListener listener;
    final FrameLayout view;
    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left;

    AdInfo(Context context, String slotId, TianmuAdListener listener, boolean skippable) {
        this.slotId = slotId;
        this.listener = listener;
        view = new FrameLayout(context);
        view.setTag("ad");
        view.setOnClickListener(v -> listener.onAdClick(this));
        TextView title = new TextView(context);
        title.setText("Tianmu ad " + slotId);
        view.addView(title);
        button("close", this::close);
        if (skippable) button("skip", this::skip);
    }

    private void button(String tag, Runnable action) {
        TextView b = new TextView(view.getContext());
        b.setText(tag);
        b.setTag(tag);
        b.setOnClickListener(v -> action.run());
        view.addView(b, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (tag.equals("skip") ? Gravity.START : Gravity.END)));
    }

    public String getSlotId() {
        return slotId;
    }

    /** Puts the view into the parent (the activity's content when null) and reports the exposure. */
    public void show(ViewGroup parent, Activity activity) {
        if (parent == null) parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExpose(this);
    }

    void play() {
        left = PLAY_MS;
        tick();
    }

    private void tick() {
        if (left <= 0) {
            onEnd();
            return;
        }
        onTick(left);
        long step = Math.min(1000, left);
        left -= step;
        handler.postDelayed(this::tick, step);
    }

    void onTick(long left) {
    }

    void onEnd() {
    }

    void skip() {
    }

    void close() {
        remove();
        listener.onAdClose(this);
    }

    void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    void remove() {
        stop();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
