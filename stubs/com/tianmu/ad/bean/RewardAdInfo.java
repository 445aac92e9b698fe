/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): a reward video ad, shown over the activity; watched through it rewards. */
package com.tianmu.ad.bean;

import android.app.Activity;
import android.content.Context;

import com.tianmu.ad.listener.RewardAdListener;

public class RewardAdInfo extends AdInfo {
    public RewardAdInfo(Context context, String slotId, RewardAdListener listener) {
        super(context, slotId, listener, true);
    }

    public void showRewardAd(Activity activity) {
        show(null, activity);
        play();
    }

    @Override
    void onEnd() {
        ((RewardAdListener) listener).onVideoCompleted(this);
        ((RewardAdListener) listener).onAdReward(this);
    }

    @Override
    void skip() {
        stop();
        ((RewardAdListener) listener).onVideoSkip(this);
    }
}
