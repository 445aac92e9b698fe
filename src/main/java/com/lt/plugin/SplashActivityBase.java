/*
 * Splash screen activity whose ad a subclass loads through loadAd. onCreate picks the background
 * and bottom images from the screen shape and the k_show_bottom extra. With no ad id it calls
 * loadAd at once; with an id it waits 800 ms and then calls loadAd with a timeout of at least 5000
 * ms. The subclass reports back through onAdFinished: a failure or the timeout finishes the
 * activity, while success drops the loading look. finish, the timeout and onAdFinished share
 * timeoutRunnable and splashReady, with every delayed task on the main-looper handler.
 */
package com.lt.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class SplashActivityBase extends AppCompatActivity {

    //开屏广告view
    private ViewGroup container;

    /**
     * Pending timeout that finishes the activity; null when none is scheduled or after it has been
     * cancelled.
     */
    private @Nullable
    Runnable timeoutRunnable;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set once the ad succeeds; any later onAdFinished call is then ignored.
     */
    private boolean splashReady = false;

    /**
     * Replaces timeoutRunnable; the runnable calls finish, which clears the field again.
     */
    private void scheduleTimeout(int ms) {
        timeoutRunnable = () -> {
            Log.e("YM-Splash", "timeout " + ms);
            this.finish();
        };
        handler.postDelayed(timeoutRunnable, ms);
    }

    @Override
    public synchronized void finish() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.PlgTheme_Splash);
        setContentView(R.layout.plg_splash_activity);
        boolean isNarrow = false;
        final WindowManager wm = getWindowManager();
        //noinspection ConstantConditions
        if (wm != null) {
            final Display d = wm.getDefaultDisplay();
            //noinspection ConstantConditions
            if (d != null) {
                Point point = new Point();
                d.getSize(point);
                final int width = Math.min(point.x, point.y);
                final int height = Math.max(point.x, point.y);
                // Ratio of short side to long side: 1080x2340 gives 0.46 (narrow), while 1080x1920
                // gives 0.56 (not narrow).
                if (height > 0) {
                    isNarrow = (width / (float) height) < 0.52;
                }
            }
        }
        boolean k_show_bottom = getIntent().getBooleanExtra("k_show_bottom", false);
        ImageView bottom = findViewById(R.id.bottom);
        int bgRes;
        if (k_show_bottom) {
            if (isNarrow) {
                bottom.setImageResource(R.drawable.splash_bottomx);
            }
            bgRes = R.drawable.splash_top;
        } else {
            bottom.setVisibility(View.GONE);
            bgRes = R.drawable.splash_bottom;
        }
        container = findViewById(R.id.container);
        container.setBackgroundResource(bgRes);

        String k_ad_id = getIntent().getStringExtra("k_ad_id");
        // Null or empty id: loadAd runs at once with timeOut 0, and no timeout is scheduled.
        if (TextUtils.isEmpty(k_ad_id)) {
            loadAd(container, k_ad_id, 0);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int timeOut = getIntent().getIntExtra("k_time_out", 0);
                    // Raises short values to the 5000 ms floor: 3000 becomes 5000, while 8000
                    // stays 8000.
                    timeOut = Math.max(5000, timeOut);
                    loadAd(container, k_ad_id, timeOut);
                    scheduleTimeout(timeOut);
                }
            }, 800);
        }
    }

    /**
     * @param from
     * @param cls        启动类型，必须指定本库的子类
     * @param show_bottom
     * @param time_out      最小启动展示时广告间
     * @param k_ad_id    可为null
     */
    public static void launch(Context from, Class<? extends SplashActivityBase> cls, boolean show_bottom, int time_out, String k_ad_id) {
        // A null from or cls starts nothing; the extra keys match those read in onCreate and in
        // SplashFragmentBase.
        if (from == null || cls == null) {
            return;
        }
        Intent intent = new Intent(from, cls);
        intent.putExtra("k_show_bottom", show_bottom);
        intent.putExtra("k_ad_id", k_ad_id);
        intent.putExtra("k_time_out", time_out);
        from.startActivity(intent);
    }

    /**
     * Subclasses call this when the ad settles. It stops the timeout, then finishes on failure or
     * marks the splash ready on success. This class itself does not finish the activity after
     * success.
     */
    protected synchronized void onAdFinished(boolean isSuccess) {
        if (splashReady) {
            return;
        }
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        if (!isSuccess) {
            finish();
        } else {
            splashReady = true;
            container.setBackgroundColor(0xffffffff);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Does not call super, so back presses do nothing here.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Receives timeOut 0 when adId is empty, and at least 5000 ms otherwise.
     */
    protected abstract void loadAd(ViewGroup container, @Nullable String adId, int timeOut);
}
