/*
 * Keeps a process-wide count in memory, reset only by clearRewardNum or by a new process.
 */
package com.wj.mobads.manager.utils

/**
 * 激励视频曝光次数，达到 countPoint 后加载另一种广告
 */
object LoadAdUtil {
    private var rewardNum = 0

    fun addRewardNum() {
        rewardNum++
    }

    fun getRewardInfo(): Int {
        return rewardNum
    }

    fun clearRewardNum() {
        rewardNum = 0
    }
}
