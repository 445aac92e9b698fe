/*
 * Process-wide singleton of public mutable SDK settings: a debug switch, log level and splash
 * auto-close value (-1 by default), plus per-channel flags and last appId values. Fields are plain
 * and unsynchronized, so readers see whatever was last written.
 */
package com.wj.mobads.manager;

import com.wj.mobads.manager.model.LogLevel;

/**
 * SDK 全局状态：调试开关、日志级别、开屏 Plus 自动关闭时间、各渠道初始化标记与最近一次初始化的 appId
 */
public class AdsManger {
    private static final AdsManger instance = new AdsManger();

    public boolean debug = false;
    public LogLevel logLevel = LogLevel.SIMPLE;
    public int splashPlusAutoClose = -1;

    public boolean hasTmInit = false;
    public String lastTmAID = "";
    public boolean hasBzInit = false;
    public String lastBzAID = "";
    public boolean hasSIGInit = false;
    public String lastSIGAID = "";
    public boolean hasBDInit = false;
    public String lastBDAID = "";
    public boolean hasHuYuInit = false;
    public String lastHuYuAID = "";

    public static AdsManger getInstance() {
        return instance;
    }
}
