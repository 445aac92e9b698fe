package com.lt.plugin;

/**
 * 插件参数模型（由 json 解析）
 */
public interface IPluginModel {
}
