/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): interstitial request. */
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindInterstitialAdRequest extends WindAdRequest {
    public WindInterstitialAdRequest(String placementId, String userId, Map<String, String> options) {
        super(placementId, userId, options);
    }
}
