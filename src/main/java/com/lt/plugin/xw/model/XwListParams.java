/*
 * Parameters parsed from JSON for the xw list page: user id and title bar colours.
 */
package com.lt.plugin.xw.model;

import com.lt.plugin.IPluginModel;

/**
 * 闲玩列表页参数
 */
public class XwListParams implements IPluginModel {
    public String user_id;
    public String title_background_color;
    public String title_text_color;
}
