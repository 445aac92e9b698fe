package com.lt.plugin.tz.model;

import com.lt.plugin.IPluginModel;

/**
 * 广告通用属性
 */
public class AdConfig implements IPluginModel {
    /**
     * 广告Id
     */
    public String adId;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 自定义信息
     */
    public String customInfo;
}
