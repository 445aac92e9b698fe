/*
 * Shows a given reward video view in a full-screen dialog owned by the calling Activity and keeps
 * it stretched to full width as the device turns. An OrientationEventListener, enabled in onCreate
 * and disabled in dismiss, maps sensor angles to portrait or landscape and calls resetLayout when
 * that changes. resetLayout also runs whenever the window gains focus. Back closes the dialog and
 * reports onAdClose only when the loading flag passed in is true. dismiss detaches the content
 * view from its parent so the same view can be reused.
 */
package com.jalvario.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalvario.sdk.common.IAdRewardVideoListener;

/**
 * 激励视频dialog适配横竖屏
 */

public class RewardDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    private boolean isRewordLoading;
    private IAdRewardVideoListener listener;
    private OrientationEventListener mOrientationEventListener;
    private int lastOrientation;
    private int currentOrientation;

    public RewardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The context must be an Activity or the cast throws; the window always uses the full-screen
     * no-title theme.
     */
    public RewardDialog(Context context, int theme,View view, boolean isRewordLoading, IAdRewardVideoListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        //生成的dialog的父窗口是指当前的activity界面，而不是屏幕
        setOwnerActivity((Activity) context);
        this.mContext = context;
        this.mContentView = view;
        this.listener = listener;
        this.isRewordLoading = isRewordLoading;
        mOrientationEventListener = new OrientationEventListener(context){
            @Override
            public void onOrientationChanged(int orientation) {
                RewardDialog.this.onOrientationChanged(orientation);
            }
        };
    }

    /**
     * Clears decor padding, sets the window width to MATCH_PARENT with a white background, and
     * copies the window's width and height into the content view's layout params. Any failure,
     * such as a content view with no layout params, is swallowed.
     */
    private void resetLayout() {
        try {
            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            if (mContentView != null) {
                ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
                mContentView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (mOrientationEventListener != null) {
                mOrientationEventListener.disable();
            }
            // A view can have only one parent, so removing it here lets the caller attach the same
            // content view to another container later.
            if (mContentView != null && mContentView.getParent() != null && mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor listener starts with the dialog's creation, which is why dismiss must disable
        // it again.
        mOrientationEventListener.enable();
        setContentView(mContentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back only closes the dialog while the loading flag is set; otherwise it falls
            // through to the default dialog handling.
            if(isRewordLoading){
                try {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                } catch (Exception e) {
                }
                dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onOrientationChanged(int orientation) {
        try {
            currentOrientation = mContext.getResources().getConfiguration().orientation;
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Rounds the sensor angle to the nearest quarter turn. For example, 30 gives 75/90
                // = 0, which is portrait; 100 gives 145/90 = 1, which is landscape; 350 gives
                // 395/90 = 4, which is even and so portrait. Unknown angles keep the configuration
                // orientation.
                currentOrientation = (orientation + 45) / 90 % 2 == 0 ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
            }
            // lastOrientation starts at 0, which matches neither the portrait nor the landscape
            // value, so the first callback always triggers a layout pass.
            if (currentOrientation != lastOrientation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // From API 23 the layout is reset only when the system auto-rotate setting
                        // is on. If reading that setting fails, or on older releases, it is reset
                        // anyway.
                        if (Settings.System.getInt(mContext.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            resetLayout();
                        }
                    } catch (Exception e) {
                        resetLayout();
                    }
                } else {
                    resetLayout();
                }
            }
            lastOrientation = currentOrientation;
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after another window closes, reapplies the full-width
        // layout.
        if (hasFocus) {
            resetLayout();
        }
    }

}
