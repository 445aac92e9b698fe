/*
 * Plugin contract whose single method receives the Application for setup.
 */
package com.lt.plugin;

import android.app.Application;

public interface IPluginApplicationInit extends PluginBase {
    void initApplication(Application app);
}
