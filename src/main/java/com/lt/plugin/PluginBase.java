/*
 * Base of all plugins; its default sendEvent forwards to PluginHelper's host receiver.
 */
package com.lt.plugin;

/**
 * 所有插件的基础接口
 */
public interface PluginBase {
    /**
     * 向宿主发送插件事件
     */
    default void sendEvent(String plugin, String event, Object data) {
        PluginHelper.sendEvent(plugin, event, data);
    }
}
