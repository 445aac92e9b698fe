/*
 * Runs a block on the main thread, at once if the caller is already there; otherwise the block is
 * posted, so it runs after the call returns.
 */
package com.wj.mobads.manager.utils

import android.os.Handler
import android.os.Looper

object WJUtil {
    /**
     * 切换到主线程执行
     */
    fun switchMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
