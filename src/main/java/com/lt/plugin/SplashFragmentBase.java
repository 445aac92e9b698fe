/*
 * Dialog-fragment version of the splash screen. Its arguments use the same keys as
 * SplashActivityBase.launch, and onCreateView makes the same image choices. loadAd runs at once
 * when there is no ad id; with an id it runs after 800 ms and is followed by a scheduled
 * closeSplash. The main-looper handler carries both delayed tasks, so onDestroyView can drop them
 * together.
 */
package com.lt.plugin;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class SplashFragmentBase extends DialogFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;
    /**
     * Passed to loadAd and used unchanged as the dismiss delay; missing arguments leave it at 0.
     */
    private int timeOut;
    private String adId;
    private boolean showBottom;
    private ViewGroup container;

    public SplashFragmentBase() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PlgTheme_SplashFragment);
        // Without arguments the fields keep false, null and 0, so loadAd later runs at once with a
        // null id.
        Bundle args = getArguments();
        if (args != null) {// 与 SplashActivityBase.launch 相同的参数
            showBottom = args.getBoolean("k_show_bottom");
            adId = args.getString("k_ad_id");
            timeOut = args.getInt("k_time_out");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.plg_splash_activity, container, false);

        boolean isNarrow = false;
        // A detached fragment has no activity, which leaves isNarrow false.
        final WindowManager wm = getActivity() != null ? getActivity().getWindowManager() : null;
        //noinspection ConstantConditions
        if (wm != null) {
            final Display d = wm.getDefaultDisplay();
            //noinspection ConstantConditions
            if (d != null) {
                Point point = new Point();
                d.getSize(point);
                final int width = Math.min(point.x, point.y);
                final int height = Math.max(point.x, point.y);
                if (height > 0) {
                    // Same 0.52 short-to-long threshold as the activity: 720x1600 gives 0.45,
                    // which counts as narrow.
                    isNarrow = (width / (float) height) < 0.52;
                }
            }
        }

        ImageView bottom = rootView.findViewById(R.id.bottom);
        int bgRes;
        if (showBottom) {
            if (isNarrow) {
                bottom.setImageResource(R.drawable.splash_bottomx);
            }
            bgRes = R.drawable.splash_top;
        } else {
            bottom.setVisibility(View.GONE);
            bgRes = R.drawable.splash_bottom;
        }
        this.container = rootView.findViewById(R.id.container);
        this.container.setBackgroundResource(bgRes);

        // Unlike the activity, there is no 5000 ms floor here, and no dismiss is scheduled for an
        // empty id.
        if (TextUtils.isEmpty(adId)) {
            loadAd(this.container, adId, 0);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd(SplashFragmentBase.this.container, adId, timeOut);
                    // With timeOut 0 the dismiss is posted with no delay, so it closes on the next
                    // pass of the main loop.
                    scheduleDismiss(timeOut);
                }
            }, 800);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);// 页面已关闭：不再加载广告或计时关闭
        super.onDestroyView();
    }

    protected abstract void loadAd(ViewGroup container, @Nullable String adId, int timeOut);

    private @Nullable
    Runnable dismissRunnable;

    /**
     * Overwrites dismissRunnable; the runnable goes through closeSplash, which clears it.
     */
    private void scheduleDismiss(int ms) {
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                closeSplash();
            }
        };
        handler.postDelayed(dismissRunnable, ms);
    }

    /**
     * Subclasses can call this to close early. It cancels the pending dismiss so that it does not
     * run again, and dismissAllowingStateLoss works even after state has been saved.
     */
    protected void closeSplash() {
        if (dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
        dismissAllowingStateLoss();
    }
}
