/* Stand-in for the Xianwan ad-wall page config (outside ad-wall SDK, not shipped here). */
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    public final String userId;
    public int pageType;
    public String actionBarBgColor;
    public String actionBarTitleColor;
    public String advertID;
    public String msaOAID;

    private XWADPageConfig(Builder b) {
        userId = b.userId;
        pageType = b.pageType;
        actionBarBgColor = b.actionBarBgColor;
        actionBarTitleColor = b.actionBarTitleColor;
        advertID = b.advertID;
        msaOAID = b.msaOAID;
    }

    public static class Builder {
        private final String userId;
        private int pageType;
        private String actionBarBgColor, actionBarTitleColor, advertID, msaOAID;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder actionBarBgColor(String color) {
            actionBarBgColor = color;
            return this;
        }

        public Builder actionBarTitleColor(String color) {
            actionBarTitleColor = color;
            return this;
        }

        public Builder advertID(String id) {
            advertID = id;
            return this;
        }

        public Builder msaOAID(String oaid) {
            msaOAID = oaid;
            return this;
        }

        public XWADPageConfig build() {
            return new XWADPageConfig(this);
        }
    }
}
