/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): what a reward was given for (the placement, the user). */
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
    private final String placementId;
    private final String userId;

    public WindRewardInfo(String placementId, String userId) {
        this.placementId = placementId;
        this.userId = userId;
    }
}
