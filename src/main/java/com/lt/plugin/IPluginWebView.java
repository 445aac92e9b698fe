/*
 * Plugin contract whose single method receives a WebViewSettings instance to configure.
 */
package com.lt.plugin;

import web.view.WebViewSettings;

/**
 * 能够自定义整个app中的webView
 */
public interface IPluginWebView extends PluginBase {
    void configureWebView(WebViewSettings webViewSettings);
}
