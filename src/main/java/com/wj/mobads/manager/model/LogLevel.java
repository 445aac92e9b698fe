package com.wj.mobads.manager.model;

/**
 * 日志级别：SIMPLE 只打印关键信息，HIGH 打印渠道回调，MAX 打印全部
 */
public enum LogLevel {
    /**
     * Order matters: WJLog compares ordinals, so a higher level prints more.
     */
    SIMPLE, HIGH, MAX
}
