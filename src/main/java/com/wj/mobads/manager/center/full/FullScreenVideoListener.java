/*
 * Full-screen video callbacks to the app: the common events plus completion, skip and caching.
 */
package com.wj.mobads.manager.center.full;

import com.wj.mobads.manager.center.BaseAdListener;

public interface FullScreenVideoListener extends BaseAdListener {
    void onVideoComplete();

    void onVideoSkipped();

    void onVideoCached();
}
