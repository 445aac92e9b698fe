/*
 * Starts the ArAdLoader SDK with the application context and records that in the AdsManger
 * singleton. It also gives SplashPlusManager a zoomOut hook that only logs.
 */
package com.wj.mobads.manager.plat.huyu

import android.app.Activity
import com.jalvario.sdk.ArAdLoader
import com.wj.mobads.AdSdk
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

internal class HuYuUtil : SplashPlusManager.ZoomCall {
    companion object {

        fun initHuYu(adapter: BaseSupplierAdapter) {
            try {
                val hasHuYuInit = AdsManger.getInstance().hasHuYuInit
                val lastHuYuAID = AdsManger.getInstance().lastHuYuAID

                // Init is skipped only when an earlier init is recorded and the adapter's
                // canOptInit allows reuse; otherwise initAd runs again.
                if (hasHuYuInit && adapter.canOptInit()) {
                    return
                }
                ArAdLoader.initAd(AdSdk.application)
                AdsManger.getInstance().hasHuYuInit = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun zoomOut(activity: Activity) {
        WJLog.e("[HYUtil] not support zoomOut")
    }
}
