/*
 * Only a holder for the ZoomCall callback, which channel helpers such as BDUtil implement.
 */
package com.wj.mobads.manager.utils

import android.app.Activity

class SplashPlusManager {
    /**
     * 开屏 Plus：开屏广告缩小到页面上
     */
    interface ZoomCall {
        fun zoomOut(activity: Activity)
    }
}
