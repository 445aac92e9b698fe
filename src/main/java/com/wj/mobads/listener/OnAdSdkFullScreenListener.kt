/*
 * Callbacks for a full-screen video ad: load success, exposure, failure with an optional error,
 * video end, click and close.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkFullScreenListener {
    fun onAdSucceed()
    fun onAdExposure()
    fun onAdFailed(adError: AdError?)
    fun onVideoComplete()
    fun onAdClicked()
    fun onAdClose()
}
