package com.wj.mobads.entity

/**
 * 上报事件
 */
enum class ActionKeyEnum(val code: Int) {
    // 初始化，上报设备信息
    ACT_KEY1(1),
    // 请求广告位配置
    ACT_KEY2(2),
    // 广告加载成功（竞胜）
    ACT_KEY3(3),
    // 激励视频发放奖励
    ACT_KEY27(27),
    // 激励视频播放完成
    ACT_KEY28(28)
}
