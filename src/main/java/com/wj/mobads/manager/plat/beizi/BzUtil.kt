/*
 * Initializes the BeiZi SDK for an adapter's app ID, keeping the init flag and the last app ID on
 * the AdsManger singleton so every BeiZi adapter shares one state. An empty app ID fails the
 * calling adapter with code 9901. Init is skipped only when it already ran, the adapter allows
 * skipping, and the ID matches the last one.
 */
package com.wj.mobads.manager.plat.beizi

import android.app.Activity
import android.text.TextUtils

import com.beizi.fusion.BeiZis
import com.wj.mobads.AdSdk
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

class BzUtil: SplashPlusManager.ZoomCall {
    companion object {
        fun initBz(adapter: BaseSupplierAdapter) {
            try {
                val hasInited = AdsManger.getInstance().hasBzInit
                val lastAppID = AdsManger.getInstance().lastBzAID
                val appID = adapter.appID
                if (TextUtils.isEmpty(appID)) {
                    adapter.handleFailed("9901", "[BzUtil] initAD failed AppID null")
                    WJLog.e("[BzUtil] initAD failed AppID null")
                    return
                }
                WJLog.high("[BzUtil.initBzAccount] Bz appID：$appID")
                val APPIDSame = lastAppID.equals(appID)
                // Example: the last ID is "A" and the new one is "B"; the IDs differ, so
                // BeiZis.init runs again.
                if (hasInited && adapter.canOptInit() && APPIDSame) {
                    return
                }
                WJLog.simple("[BzUtil] 开始初始化SDK")
                BeiZis.init(AdSdk.getApplication(), appID)
                // The flags are set only after init returns. A throw is caught below, which leaves
                // them unchanged, so the next call retries.
                AdsManger.getInstance().hasBzInit = (true)
                AdsManger.getInstance().lastBzAID = (appID)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only logs; zooming out is not carried out for BeiZi.
     */
    override fun zoomOut(activity: Activity) {
        WJLog.e("[BzUtil] not support zoomOut")
    }


}
