/*
 * Banner callbacks to the app; adds nothing to the common ad events.
 */
package com.wj.mobads.manager.center.banner;

import com.wj.mobads.manager.center.BaseAdListener;

public interface BannerListener extends BaseAdListener {
}
