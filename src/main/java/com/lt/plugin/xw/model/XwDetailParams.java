/*
 * The list-page parameters plus adv_id, parsed from JSON for the detail page.
 */
package com.lt.plugin.xw.model;

/**
 * 闲玩详情页参数
 */
public class XwDetailParams extends XwListParams {
    public String adv_id;
}
