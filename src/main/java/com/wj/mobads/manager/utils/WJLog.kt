/*
 * Debug logging gated by AdsManger: nothing prints unless debug is on, and each level method
 * prints only when the configured level is at least as verbose as its own level.
 */
package com.wj.mobads.manager.utils

import android.util.Log
import com.wj.mobads.manager.AdsManger
import com.wj.mobads.manager.model.LogLevel

/**
 * SDK 日志：Ads.setDebug 打开后按级别打印
 */
object WJLog {
    private const val TAG = "[WJ]"

    private fun print(level: LogLevel, msg: String?) {
        val manger = AdsManger.getInstance()
        // For example, with logLevel HIGH, simple and high print but max does not, because the
        // ordinal order is SIMPLE, HIGH, MAX.
        if (manger.debug && manger.logLevel.ordinal >= level.ordinal) {
            Log.d(TAG, msg ?: "")
        }
    }

    @JvmStatic
    fun simple(msg: String?) = print(LogLevel.SIMPLE, msg)

    @JvmStatic
    fun high(msg: String?) = print(LogLevel.HIGH, msg)

    @JvmStatic
    fun max(msg: String?) = print(LogLevel.MAX, msg)

    @JvmStatic
    fun e(msg: String?) {
        if (AdsManger.getInstance().debug) {
            Log.e(TAG, msg ?: "")
        }
    }
}
