/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): splash request; unless disableAutoHideAd, the ad's view leaves the container when it ends. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {
    private boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, String> options) {
        super(placementId, userId, options);
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }
}
