package com.wj.mobads.manager.center.reward;

/**
 * 激励视频服务端回调信息
 */
public class RewardServerCallBackInf {
}
