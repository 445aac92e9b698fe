/*
 * Callbacks for a splash ad: load success, exposure, failure with an optional error, click and
 * close.
 */
package com.wj.mobads.listener

import com.wj.mobads.manager.model.AdError

interface OnAdSdkSplashListener {
    fun onAdSucceed()
    fun onAdExposure()
    fun onAdFailed(adError: AdError?)
    fun onAdClicked()
    fun onAdClose()
}
