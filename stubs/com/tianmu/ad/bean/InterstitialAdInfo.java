/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): an interstitial video ad, shown over the activity. */
package com.tianmu.ad.bean;

import android.app.Activity;
import android.content.Context;

import com.tianmu.ad.listener.InterstitialAdListener;

public class InterstitialAdInfo extends AdInfo {
    public InterstitialAdInfo(Context context, String slotId, InterstitialAdListener listener) {
        super(context, slotId, listener, false);
    }

    public void showInterstitial(Activity activity) {
        show(null, activity);
        ((InterstitialAdListener) listener).onVideoStart(this);
        play();
    }

    @Override
    void onEnd() {
        ((InterstitialAdListener) listener).onVideoFinish(this);
    }
}
