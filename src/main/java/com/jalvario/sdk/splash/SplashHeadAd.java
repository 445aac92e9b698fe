/*
 * Wraps one splash ad. The constructor builds an ArSspSplashAd, gives it the host's callbacks and
 * the container to draw in, and splashShow displays it later.
 */
package com.jalvario.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashHeadAd {
    private AfterGetSplashIBiz image;

    public SplashHeadAd(Activity activity, final ViewGroup frameLayout, SplashParentIBiz parentIBiz, String key) {
        // If activity, container or key is null, no ad is built and splashShow does nothing;
        // parentIBiz may be null.
        if (activity != null && frameLayout != null && key != null) {
            image = new ArSspSplashAd(activity, key);
            image.setListener(parentIBiz);
            image.addParentGroup(frameLayout);
        }
    }

    public void splashShow() {
        if(image != null){
            ((ArSspSplashAd)image).showAd();
        }
    }
}
