/*
 * Plugin contract with one method that receives a Context to initialize.
 */
package com.lt.plugin;

import android.content.Context;

public interface ITTStat extends PluginBase {

    void init(Context c);

}
