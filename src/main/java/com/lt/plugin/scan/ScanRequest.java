/*
 * Parameter model for a scan call; it carries no fields.
 */
package com.lt.plugin.scan;

import com.lt.plugin.IPluginModel;

public class ScanRequest implements IPluginModel {
}
