/*
 * Gives callers one object for global SDK settings: each setter writes straight onto the AdsManger
 * singleton, and getVersion returns a fixed string.
 */
package com.wj.mobads.manager

import com.wj.mobads.manager.model.LogLevel

object Ads {

    fun getVersion (): String {
        return "5.4.0.3"
    }

    /**
     * 用于设置是否是DEBUG
     */
    fun setDebug(debug: Boolean, logLevel: LogLevel) {
        AdsManger.getInstance().debug = debug
        AdsManger.getInstance().logLevel = logLevel
    }

    /**
     * 设置开屏Plus场景Splash自动关闭时间
     */
    fun setSplashPlusAutoClose(splashPlusAutoClose: Int) {
        AdsManger.getInstance().splashPlusAutoClose = splashPlusAutoClose
    }
}
