/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): reward video request. */
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindRewardAdRequest extends WindAdRequest {
    public WindRewardAdRequest(String placementId, String userId, Map<String, String> options) {
        super(placementId, userId, options);
    }
}
