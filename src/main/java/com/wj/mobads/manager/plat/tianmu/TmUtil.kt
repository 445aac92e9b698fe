/*
 * Initialises the Tianmu SDK for adapters before they create an ad. The init state is kept on the
 * AdsManger singleton, so every Tianmu adapter shares the same flags and stored app ID. The
 * ZoomCall implementation has an empty zoomOut.
 */
package com.wj.mobads.manager.plat.tianmu

import android.app.Activity
import android.text.TextUtils
import com.tianmu.TianmuSDK
import com.tianmu.config.TianmuInitConfig
import com.wj.mobads.AdSdk
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.center.BaseSupplierAdapter
import com.wj.mobads.manager.utils.SplashPlusManager
import com.wj.mobads.manager.utils.WJLog

class TmUtil : SplashPlusManager.ZoomCall {

    override fun zoomOut(activity: Activity) {
    }

    companion object{
        fun initTm(adapter: BaseSupplierAdapter) {
            try {
                val isInit: Boolean = AdsManger.getInstance().hasTmInit
                val lastId = AdsManger.getInstance().lastTmAID
                val appID = adapter.appID

                // An empty or null app ID fails the adapter with code 9901 and leaves the shared
                // flags untouched.
                if (TextUtils.isEmpty(appID)) {
                    adapter.handleFailed("9901", "[TmUtil] initAD failed AppID null")
                    WJLog.e("[TmUtil] initAD failed AppID null")
                    return
                }

                WJLog.high("[TmUtil.initTmAccount] Tm appID：$appID")
                val isSameAppID = lastId.equals(appID)

                // Init is skipped only when all three hold: the SDK was initialised, the adapter
                // allows reuse via canOptInit, and the stored ID matches. For example, a second
                // adapter with the same ID and canOptInit true reuses it, while a different ID
                // initialises again.
                if (!(isInit && adapter.canOptInit() && isSameAppID)) {
                    WJLog.simple("[TmUtil] 开始初始化SDK")

                    val initConfig: TianmuInitConfig = TianmuInitConfig.Builder()
                        .appId(appID)
                        .debug(false)
                        .build()

                    TianmuSDK.getInstance().init(AdSdk.application, initConfig)

                    // Recorded only after init returns, so an exception from init leaves the flags
                    // unchanged and the next call tries again.
                    AdsManger.getInstance().hasTmInit = true
                    AdsManger.getInstance().lastTmAID = appID
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
