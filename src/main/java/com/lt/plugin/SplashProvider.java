/*
 * Plugin able to show a splash screen ad on an ActivityBase host.
 */
package com.lt.plugin;

/**
 * 能显示开屏广告的插件
 */
public interface SplashProvider {
    boolean showSplash(ActivityBase activity);
}
