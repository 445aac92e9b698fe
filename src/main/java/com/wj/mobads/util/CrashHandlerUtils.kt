/*
 * Process-wide crash hook: init installs the singleton as the default uncaught-exception handler
 * and keeps the previous one. On a crash it builds a JSON record with the app id, thread name and
 * stack trace, passes it to AdSdkHttp, and then hands the crash to the previous handler.
 */
package com.wj.mobads.util

import android.content.Context
import com.wj.mobads.AdInitConfig
import com.wj.mobads.AdSdkHttp
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 未捕获异常上报到错误日志接口，再交给原来的处理器
 */
class CrashHandlerUtils private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var context: Context? = null

    companion object {
        private val instance = CrashHandlerUtils()

        fun getInstance(): CrashHandlerUtils = instance
    }

    fun init(context: Context) {
        this.context = context
        // This guard stops a second init from saving the handler as its own predecessor, which
        // would make it call itself endlessly on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            val writer = StringWriter()
            e.printStackTrace(PrintWriter(writer))
            val json = JSONObject()
            json.put("appId", AdInitConfig.appId)
            json.put("thread", t.name)
            json.put("content", writer.toString())
            AdSdkHttp.userInfo(json)
            AdSdkHttp.httpRequest(json.toString())
        } catch (ignored: Throwable) {
        }
        // Any failure while reporting is swallowed, so the crash still reaches the previous
        // handler.
        defaultHandler?.let {
            // 给上报线程留出发送时间
            Thread.sleep(1000)
            it.uncaughtException(t, e)
        }
    }
}
