/*
 * Contract called at activity start and stop, each time with a PluginCallback.
 */
package com.lt.plugin;

public interface PluginLifecycle {
    void onStart(ActivityBase activityBase, PluginCallback pluginCallback);
    void onStop(ActivityBase activityBase, PluginCallback pluginCallback);
}
