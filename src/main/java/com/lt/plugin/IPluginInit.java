/*
 * Plugin contract whose single method receives a Context for setup.
 */
package com.lt.plugin;

import android.content.Context;

public interface IPluginInit extends PluginBase {
    void init(Context c);
}
