package com.jalvario.sdk.common;

import java.util.Map;

/** Hands the view group to the reward page it starts (key: the "map_key" extra). */
public class ArRewardGroupContext {
    /**
     * Null until something assigns it; static, so entries outlive pages.
     */
    public static Map rewardMap;
}
