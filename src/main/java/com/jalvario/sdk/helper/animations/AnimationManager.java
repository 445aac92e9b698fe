/*
 * Scales a view from 1 to 1.05 times its size around its centre over 800 ms, then back again.
 */
package com.jalvario.sdk.helper.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationManager {
    /** Lets the view breathe (grow and shrink) to draw the eye. */
    public static void startAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        // INFINITE together with REVERSE keeps it pulsing until the view's animation is cleared.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
