/*
 * Error log that prints with the caller's tag, only while AdsManger debug is on.
 */
package com.wj.mobads.util

import android.util.Log
import com.wj.mobads.manager.AdsManger

/**
 * 网络请求日志，调试模式下打印
 */
object AdLog {
    fun e(tag: String, msg: String) {
        if (AdsManger.getInstance().debug) {
            Log.e(tag, msg)
        }
    }
}
