/*
 * Full-screen portrait activity that shows an ad view built elsewhere. onCreate reads a "map_key"
 * string extra, looks up a ViewGroup under that key in the shared ArRewardGroupContext.rewardMap
 * and puts it into the layout's container, finishing itself if any step throws. It stores itself
 * in the static ArRewardHelper.activity, which finishRewoard and showDialog then act on. The back
 * key cannot close it.
 */
package com.jalvario.sdk.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalvario.sdk.R;
import com.jalvario.sdk.common.ArRewardActListener;
import com.jalvario.sdk.common.ArRewardDialogListener;
import com.jalvario.sdk.common.ArRewardGroupContext;
import com.jalvario.sdk.helper.ArRewardHelper;
import com.jalvario.sdk.util.VideoTipDialog;

import java.util.Map;

public class ArRewardPortraitADActivity extends Activity implements ArRewardActListener {
    private LinearLayout ldRewardMain;
    private String key;
    private ViewGroup viewGroup;
    private Map mapGroup;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes every back-key event, both down and up, so the user cannot leave
        // the ad by pressing back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finishRewoard() {
        try {
            // Finishes whichever activity last stored itself in ArRewardHelper.activity, not
            // necessarily this instance; any Throwable, such as from a null field, is ignored.
            ArRewardHelper.activity.finish();
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.ar_reward_act);
        try {
            // Set first, so the static reference exists even when a later step fails and finish()
            // runs.
            ArRewardHelper.activity = ArRewardPortraitADActivity.this;
            ldRewardMain = findViewById(R.id.ar_reward_main);
            key = getIntent().getStringExtra("map_key");
            mapGroup = ArRewardGroupContext.rewardMap;
            // A missing entry yields null, and addView then throws, so the catch finishes the
            // activity; the same happens if the view is still attached to another parent.
            viewGroup = (ViewGroup) mapGroup.get(key);
            // Clears the container so the looked-up view is its only child.
            ldRewardMain.removeAllViews();
            ldRewardMain.addView(viewGroup);
        } catch (Throwable e) {
            finish();
        }
    }

    @Override
    public void showDialog(final ArRewardDialogListener arRewardDialogListener) {
        // The dialog is built on ArRewardHelper.activity rather than this, and passes its cancel
        // and confirm buttons to the given listener's cancel and sure.
        VideoTipDialog videoTipDialog = new VideoTipDialog(ArRewardHelper.activity, new VideoTipDialog.DelInterFace() {
            @Override
            public void DelCancel() {
                arRewardDialogListener.cancel();
            }

            @Override
            public void DelSure() {
                arRewardDialogListener.sure();
            }
        });
        videoTipDialog.show();
    }

    @Override
    public Activity getRewardContex() {
        return  this;
    }
}
