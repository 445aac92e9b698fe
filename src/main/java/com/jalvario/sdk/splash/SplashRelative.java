/*
 * Provides a splash view that inflates a layout holding an image, a skip label and a detail area,
 * and passes user actions to the AdTouchListener given through setListener. A tap on the detail
 * area calls touchEvent(true) and a tap on skip calls skipEvent. setImageView shows the bitmap and
 * starts listening to the accelerometer. A shake then unregisters the listener, calls
 * touchEvent(false) and vibrates. A touch listener on the image stores the last press and release
 * positions and times in public fields, and onPause stops the sensor listener.
 */
package com.jalvario.sdk.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.jalvario.sdk.R;
import com.jalvario.sdk.helper.AdTouchListener;
import com.jalvario.sdk.helper.LogTag;

public class SplashRelative extends RelativeLayout implements View.OnClickListener {
    private final static String TAG = "SplashRelative";
    private TextView tvSkip;
    private ImageView iv;
    private LinearLayoutCompat llDetail;
    private Context context;

    public SplashRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SplashRelative(Context context) {
        super(context);
        initView(context);

    }

    public SplashRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        // Any failure while inflating is swallowed and leaves the view fields null, so later
        // methods rely on their own catch blocks.
        try {
            this.context = context;
            // Passing this as the root attaches the inflated children to this layout, so the
            // lookups below search them.
            View v = View.inflate(context, R.layout.ar_sp_layout, this);
            iv = v.findViewById(R.id.ar_customre_iv);
            llDetail = v.findViewById(R.id.ll_detail);
            tvSkip = v.findViewById(R.id.ar_customre_skip);
            llDetail.setOnClickListener(this);
            tvSkip.setOnClickListener(this);
            // Returning false leaves the event unconsumed, so the image's own touch handling still
            // runs after the values are recorded.
            iv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogTag.d(TAG, "onTouchEvent=");

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogTag.d(TAG, "ACTION_DOWN");
                            // Raw values are screen coordinates; getX and getY are relative to the
                            // image view.
                            downX = event.getRawX();
                            downY = event.getRawY();
                            reDownX = event.getX();
                            reDowny = event.getY();
                            downTime = System.currentTimeMillis();
                            break;

                        case MotionEvent.ACTION_UP:
                            try {
                                upX = event.getRawX();
                                upY = event.getRawY();
                                reUpX = event.getX();
                                reUpY = event.getY();
                                upTime = System.currentTimeMillis();
                            } catch (Exception e) {
                            }
                            break;

                    }
                    return false;
                }
            });
        } catch (Throwable e) {
        }
    }

    public void onResume() {
    }

    public void onPause() {
        // The manager is cleared only after unregistering, and setImageView fetches it again when
        // the next image is shown.
        if (sensorManager != null) {
            if (sensorEventListener != null) {
                sensorManager.unregisterListener(sensorEventListener);
                sensorManager = null;
            }
        }
    }


    /**
     * Stays null until setListener is called; a click before then throws inside onClick and is
     * ignored.
     */
    private AdTouchListener iBiz;


    /**
     * 设置要显示的View
     */
    public void setImageView(Bitmap bitmap) {
        try {
            iv.setImageBitmap(bitmap);
            tvSkip.setVisibility(View.VISIBLE);
            iv.setVisibility(VISIBLE);
            llDetail.setVisibility(VISIBLE);
            // If context was cleared on detach, this line throws and the catch skips sensor setup
            // entirely.
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // 获取Vibrator震动服务
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Without a sensor service, no shake detection is set up, but the image stays visible.
            if (sensorManager == null) {
                return;
            }
            Sensor mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorEventListener, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (context != null) {
            context = null;
        }
    }


    /**
     * 设置跳过按钮的文字
     */
    public void setTextView(String text) {
        try {
            // A null or empty text keeps whatever skip label the layout already has.
            if (!TextUtils.isEmpty(text)) {
                tvSkip.setText(text);
            }
        } catch (Throwable e) {
            LogTag.d(TAG, "Throwable---------- " + e.toString());
        }
    }


    private Vibrator vibrator;

    @Override
    public void onClick(View v) {
        try {
            // The detail tap passes true, while the shake path passes false, so the listener can
            // tell the two triggers apart.
            if (v.getId() == R.id.ll_detail) {
                LogTag.d(TAG, "onClick===");
                iBiz.touchEvent(true);
            } else if (v.getId() == R.id.ar_customre_skip) {
                // If skipEvent throws, it is called once more; a second failure falls to the outer
                // catch.
                try {
                    LogTag.d(TAG, "onClick===");
                    iBiz.skipEvent();
                } catch (Throwable e) {
                    iBiz.skipEvent();
                }
            }
        } catch (Throwable e) {
        }
    }

    public void setListener(AdTouchListener iBiz) {
        this.iBiz = iBiz;
    }

    /**
     * Delegates unchanged, so touches still reach the image, skip and detail children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    private SensorManager sensorManager;
    /**
     * The same listener instance is used to register and unregister, so unregisterListener can
     * match it.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float ax = values[0];
            float ay = values[1];
            float
                    az = values[2];
            // Accelerometer values are in m/s², so a resting device (about 9.8 from gravity on one
            // axis) stays below 15. A reading of (3, 16, 9.8) triggers because |16| > 15.
            if (Math.abs(ax) > 15 || Math.abs(ay) > 15 || Math.abs(az) > 15) { // 当达到摇一摇条件，执行相关逻辑
                if (sensorManager != null) {
                    // Unregistering first means one shake reports touchEvent(false) once per
                    // registration instead of on every strong reading.
                    sensorManager.unregisterListener(this);
                }
                if (iBiz != null) {
                    iBiz.touchEvent(false);
                }
                try {
                    // Vibrates for 200 ms; a null vibrator or missing permission throws and is
                    // ignored.
                    vibrator.vibrate(200L);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void
        onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * -999 marks coordinates that have not yet been set by a touch.
     */
    public float downX = -999f, downY = -999f;
    public float upX = -999f, upY = -999f;
    public float reDownX = -999f, reDowny = -999f;
    public float reUpX = -999f, reUpY = -999f;
    /**
     * Wall-clock milliseconds of the last press and release, both 0 until the first touch; upTime
     * minus downTime gives press length.
     */
    public long downTime = 0, upTime = 0;
}
