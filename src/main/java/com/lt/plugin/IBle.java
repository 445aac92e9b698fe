/*
 * Plugin contract that adds no methods of its own to PluginBase.
 */
package com.lt.plugin;

public interface IBle extends PluginBase {
}
