/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): reward video ad; played through, it rewards. */
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

public class WindRewardVideoAd extends WindVideoAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public WindRewardVideoAdListener getWindRewardVideoAdListener() {
        return listener;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    private String id() {
        return request.getPlacementId();
    }

    @Override
    protected void onLoadFail(WindAdError error) {
        listener.onRewardAdLoadError(error, id());
    }

    @Override
    protected void onLoaded() {
        listener.onRewardAdPreLoadSuccess(id());
        listener.onRewardAdLoadSuccess(id());
    }

    @Override
    protected void onClick() {
        listener.onRewardAdClicked(id());
    }

    @Override
    protected void onPlayStart() {
        listener.onRewardAdPlayStart(id());
    }

    @Override
    protected void onPlayEnd() {
        listener.onRewardAdPlayEnd(id());
        listener.onRewardAdRewarded(new WindRewardInfo(id(), request.getUserId()), id());
    }

    @Override
    protected void onClosed() {
        listener.onRewardAdClosed(id());
    }
}
