/*
 * Entry point that stores the Application, saves the configured app id, installs the crash handler
 * and sends a first request with the ACT_KEY1 code. init must run before anything reads
 * application, because reading a lateinit property before it is set throws.
 */
package com.wj.mobads

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import com.wj.mobads.entity.ActionKeyEnum
import com.wj.mobads.manager.utils.WJLog
import com.wj.mobads.util.CrashHandlerUtils
import com.wj.mobads.util.SpUtil

class AdSdk {
    companion object {
        @get:JvmName("application")
        lateinit var application: Application

        @JvmStatic
        fun getApplication(): Application = application

        @SuppressLint("MissingPermission") private fun saveAppId(config: AdInitConfig) {
            // 保存初始化的appId
            val appId: String? = config.getAppId()
            // An empty id is only logged, and init still goes on with its remaining steps.
            if (TextUtils.isEmpty(appId)) {
                WJLog.simple("SDK初始化失败: 请检查appId是否为空")
                return
            }
            SpUtil.saveString("SDK_APPID", appId!!)
        }

        @JvmStatic
        fun init(application: Application, config: AdInitConfig) {
            this.application = application
            // 记录appId
            saveAppId(config)

            config.isDebug()

            // 初始化异常处理类
            CrashHandlerUtils.getInstance().init(application)
            // Uses the companion appId, which falls back to the saved id.
            AdSdkHttp.httpRequest(AdInitConfig.appId, null, null, ActionKeyEnum.ACT_KEY1.code, null, null, null)

        }
    }
}
