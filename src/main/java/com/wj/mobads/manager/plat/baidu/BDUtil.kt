/*
 * Records which BD appId the process has started with, in flags kept on the AdsManger singleton,
 * and reports a missing appId as a failure through the adapter. A repeated appId is skipped when
 * the adapter allows it, and any throwable is only printed. Zoom-out for the splash plus callback
 * is not supported and only logs an error.
 */
package com.wj.mobads.manager.plat.baidu

import android.app.Activity
import android.text.TextUtils
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

class BDUtil : SplashPlusManager.ZoomCall {
    companion object {
        /**
         * 百度广告按广告位加载，无需单独初始化 SDK：检查并记录 appId
         */
        fun initBDAccount(adapter: BaseSupplierAdapter) {
            try {
                val hasBDInit = AdsManger.getInstance().hasBDInit
                val lastBDAID = AdsManger.getInstance().lastBDAID
                val appID = adapter.appID
                if (TextUtils.isEmpty(appID)) {
                    adapter.handleFailed("9901", "[BDUtil] initAD failed AppID null")
                    WJLog.e("[BDUtil] initAD failed AppID null")
                    return
                }
                WJLog.high("[BDUtil.initBDAccount] BD appID：$appID")
                // The call returns early only when all three hold: an earlier init happened, the
                // adapter allows skipping (the base canOptInit returns true), and the appId
                // matches the last one.
                if (hasBDInit && adapter.canOptInit() && lastBDAID.equals(appID)) {
                    return
                }
                WJLog.simple("[BDUtil] 开始初始化SDK")
                AdsManger.getInstance().hasBDInit = true
                AdsManger.getInstance().lastBDAID = appID
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun zoomOut(activity: Activity) {
        WJLog.e("[BDUtil] not support zoomOut")
    }
}
