/*
 * Splash callbacks to the app; only the common ad events.
 */
package com.wj.mobads.manager.center.splash;

import com.wj.mobads.manager.center.BaseAdListener;

public interface SplashListener extends BaseAdListener {
}
