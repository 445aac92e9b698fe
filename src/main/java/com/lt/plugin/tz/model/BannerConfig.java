package com.lt.plugin.tz.model;

/**
 * 横幅广告属性
 */
public class BannerConfig extends AdConfig {
    /**
     * 顶部距离
     */
    public int top;
    /**
     * 底部距离
     */
    public int bottom;
    /**
     * 是否移除广告
     */
    public boolean remove;
}
