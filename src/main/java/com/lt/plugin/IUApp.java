/*
 * Plugin set up in two calls: preInit with the Application, init with a Context.
 */
package com.lt.plugin;

import android.app.Application;
import android.content.Context;

/**
 * 友盟统计
 */
public interface IUApp extends PluginBase {
    void preInit(Application application);

    void init(Context context);
}
