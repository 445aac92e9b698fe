/*
 * Starts the Sigmob WindAds SDK with the adapter's app id and key. It records in the AdsManger
 * singleton that init happened and for which app id. It also gives SplashPlusManager a zoomOut
 * hook that only logs.
 */
package com.wj.mobads.manager.plat.sig

import android.app.Activity
import android.text.TextUtils
import com.sigmob.windad.WindAdOptions
import com.sigmob.windad.WindAds
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

internal class SigUtil : SplashPlusManager.ZoomCall {
    companion object {

        fun initSig(adapter: BaseSupplierAdapter) {
            try {
                val hasSIGInit = AdsManger.getInstance().hasSIGInit
                val lastSIGAID = AdsManger.getInstance().lastSIGAID
                val appID = adapter.appID
                val appKey = adapter.appKey
                // An empty app id is reported to the adapter as failure 9901, and init is skipped.
                if (TextUtils.isEmpty(appID)) {
                    adapter.handleFailed("9901", "[SigUtil] initAD failed AppID null")
                    WJLog.e("[SigUtil] initAD failed AppID null")
                    return
                }
                WJLog.high("[SigUtil.initSIGAccount] Sig appID：$appID")
                // Comparing against the last app id forces a fresh start when the app id changes,
                // even if an init was recorded before.
                val isEquesApp = lastSIGAID.equals(appID)
                // 如果已经初始化,直接返回
                if (hasSIGInit && adapter.canOptInit() && isEquesApp) {
                    return
                }


                WJLog.simple("[SigUtil] 开始初始化SDK")

                val activity = adapter.activity

                WindAds.sharedAds().startWithOptions(
                    activity.applicationContext,
                    WindAdOptions(appID, appKey)
                )
                AdsManger.getInstance().hasSIGInit = true
                AdsManger.getInstance().lastSIGAID = appID
            } catch (e: Throwable) {
                // Failures are printed and swallowed, which leaves hasSIGInit and lastSIGAID as
                // they were.
                e.printStackTrace()
            }
        }
    }

    override fun zoomOut(activity: Activity) {
        WJLog.e("[SigUtil] not support zoomOut")
    }
}
