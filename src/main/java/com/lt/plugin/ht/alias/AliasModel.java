/*
 * Data holder with one public alias string, typed as a plugin model.
 */
package com.lt.plugin.ht.alias;

import com.lt.plugin.IPluginModel;

public class AliasModel implements IPluginModel {

    public String alias; // 别名
}
