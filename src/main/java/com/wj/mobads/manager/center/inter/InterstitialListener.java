/*
 * Interstitial callbacks to the app; only the common ad events.
 */
package com.wj.mobads.manager.center.inter;

import com.wj.mobads.manager.center.BaseAdListener;

public interface InterstitialListener extends BaseAdListener {
}
