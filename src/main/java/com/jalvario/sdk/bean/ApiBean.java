/*
 * Holds a response record: an int code, reqId and msg strings, and one nested WxadBean, which
 * carries text and URL fields, an image URL list, a list of Monitor entries and one Video. Every
 * class here only stores and returns values through getters and setters, with no validation or
 * defaults, so unset object fields read as null and ints as 0. Callers walking a chain such as
 * getAd().getVideo().getUrl() must null-check each step.
 */
package com.jalvario.sdk.bean;

import java.util.List;

public class ApiBean {

    /**
     * Nothing here interprets code; any int, including the default 0 when it was never set, is
     * returned as is.
     */
    private int code;
    private String reqId;
    private String msg;

    /**
     * Null until setAd is called; getAd returns this same WxadBean reference, so changes made
     * through it show in this response.
     */
    private WxadBean ad;

    public WxadBean getAd() {
        return ad;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReqId() {
        return reqId;
    }

    public void setAd(WxadBean ad) {
        this.ad = ad;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Declared static, so a WxadBean can be created and filled without an enclosing ApiBean
     * instance.
     */
    public static class WxadBean {

        private int w;
        private int h;
        private String title;
        private String desc;
        private String appName;
        private String packageName;
        /**
         * interactionType and creativeType are plain ints with no allowed range checked here; any
         * value the filler supplies is kept.
         */
        private int interactionType;
        private int creativeType;
        private String iconUrl;
        private String deeplink;
        private String clickAdUrl;

        public String getAppName() {
            return appName;
        }

        public String getClickAdUrl() {
            return clickAdUrl;
        }

        public int getCreativeType() {
            return creativeType;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * downloadUrl is declared further down; Java lets methods use a field declared later in
         * the class body.
         */
        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getH() {
            return h;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<String> getImgUrls() {
            return imgUrls;
        }

        public int getInteractionType() {
            return interactionType;
        }

        public List<Monitor> getMonitors() {
            return monitors;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTitle() {
            return title;
        }

        public Video getVideo() {
            return video;
        }

        public int getW() {
            return w;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setClickAdUrl(String clickAdUrl) {
            this.clickAdUrl = clickAdUrl;
        }

        public void setCreativeType(int creativeType) {
            this.creativeType = creativeType;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * Keeps the caller's list reference; later changes to that list are seen by getImgUrls.
         */
        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public void setInteractionType(int interactionType) {
            this.interactionType = interactionType;
        }

        public void setMonitors(List<Monitor> monitors) {
            this.monitors = monitors;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public void setW(int w) {
            this.w = w;
        }

        /**
         * Position after the methods has no effect; these are ordinary instance fields, null until
         * their setters run.
         */
        private String downloadUrl;

        private List<String> imgUrls;
        private List<Monitor> monitors;
        private Video video;

    }

    /**
     * Pairs an int type with a URL list; no code ties a type value to what the list holds, and
     * urls may be null or empty.
     */
    public static class Monitor{
        private int type;
        private List<String> urls;

        public int getType() {
            return type;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * Holds one video item's fields; duration and skipSeconds are independent ints, so nothing
     * stops skipSeconds from being larger than duration or negative.
     */
    public static class Video{

        private String buttonText;
        private String url;
        private int duration;
        private int skipSeconds;
        private String endHtml;
        /**
         * Both image fields are lists despite singular-looking names, so readers should iterate
         * rather than expect one string.
         */
        private List<String> coverImgUrl;
        private List<String> endImgUrl;

        public String getButtonText() {
            return buttonText;
        }

        public List<String> getCoverImgUrl() {
            return coverImgUrl;
        }

        public int getDuration() {
            return duration;
        }

        public String getEndHtml() {
            return endHtml;
        }

        public List<String> getEndImgUrl() {
            return endImgUrl;
        }

        public int getSkipSeconds() {
            return skipSeconds;
        }

        public String getUrl() {
            return url;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setCoverImgUrl(List<String> coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndHtml(String endHtml) {
            this.endHtml = endHtml;
        }

        public void setEndImgUrl(List<String> endImgUrl) {
            this.endImgUrl = endImgUrl;
        }

        public void setSkipSeconds(int skipSeconds) {
            this.skipSeconds = skipSeconds;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
