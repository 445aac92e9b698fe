/*
 * Callbacks for a feed ad: load success, exposure, failure with an optional error, click, and
 * render success or failure.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkFeedListener {
    fun onAdSucceed()
    fun onAdExposure()
    fun onAdFailed(adError: AdError?)
    fun onAdClicked()
    fun onAdRenderSuccess()
    fun onAdRenderFailed()
}
