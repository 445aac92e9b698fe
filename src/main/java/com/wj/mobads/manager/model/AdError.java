/*
 * Error value passed from adapters to ad objects: parseErr maps a known code string to a fixed
 * description and appends any extra detail.
 */
package com.wj.mobads.manager.model;

/**
 * 广告错误信息：错误码与说明
 */
public class AdError {
    public String code;
    public String msg;

    public AdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static AdError parseErr(String code) {
        return parseErr(code, "");
    }

    public static AdError parseErr(String code, String extra) {
        String msg;
        switch (code) {
            case "9901": msg = "广告返回数据为空"; break;
            case "9902": msg = "广告处理异常"; break;
            case "9903": msg = "广告展示失败"; break;
            case "9904": msg = "广告播放失败"; break;
            case "9915": msg = "广告渲染失败"; break;
            case "9916": msg = "暂不支持该渠道"; break;
            case "9917": msg = "广告加载失败"; break;
            case "9919": msg = "所有阶梯广告均未返回"; break;
            default: msg = "平台错误";
        }
        // For example, ("9903", "timeout") gives code 9903 with the show-failure text, a
        // full-width colon and then timeout; a null or empty extra leaves the text alone, and an
        // unlisted code gets the generic text but keeps its own code.
        return new AdError(code, extra == null || extra.isEmpty() ? msg : msg + "：" + extra);
    }

    @Override
    public String toString() {
        return "[" + code + "]" + msg;
    }
}
