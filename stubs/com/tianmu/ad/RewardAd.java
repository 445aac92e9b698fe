/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): reward video loader. */
package com.tianmu.ad;

import android.content.Context;

import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.listener.RewardAdListener;

public class RewardAd extends AdLoader<RewardAdListener> {
    public RewardAd(Context context) {
        super(context);
    }

    @Override
    void onLoad(String slotId) {
        listener.onAdReceive(new RewardAdInfo(context, slotId, listener));
    }
}
