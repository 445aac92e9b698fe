/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): interstitial (full-screen video) ad. */
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

public class WindInterstitialAd extends WindVideoAd {
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        super(request);
    }

    public WindInterstitialAdListener getWindInterstitialAdListener() {
        return listener;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    private String id() {
        return request.getPlacementId();
    }

    @Override
    protected void onLoadFail(WindAdError error) {
        listener.onInterstitialAdLoadError(error, id());
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdPreLoadSuccess(id());
        listener.onInterstitialAdLoadSuccess(id());
    }

    @Override
    protected void onClick() {
        listener.onInterstitialAdClicked(id());
    }

    @Override
    protected void onPlayStart() {
        listener.onInterstitialAdPlayStart(id());
    }

    @Override
    protected void onPlayEnd() {
        listener.onInterstitialAdPlayEnd(id());
    }

    @Override
    protected void onClosed() {
        listener.onInterstitialAdClosed(id());
    }
}
