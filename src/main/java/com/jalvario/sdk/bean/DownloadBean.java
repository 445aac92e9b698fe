/*
 * Holds an int ret and a nested DataBean with two strings, dstlink and clickid, through plain
 * accessors only; nothing checks ret, and getData returns null until setData is called.
 */
package com.jalvario.sdk.bean;

public class DownloadBean {

    private int ret;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static nested, so it can be built on its own; both strings stay null until set.
     */
    public static class DataBean {

        private String dstlink;
        private String clickid;

        public String getClickid() {
            return clickid;
        }

        public String getDstlink() {
            return dstlink;
        }

        public void setClickid(String clickid) {
            this.clickid = clickid;
        }

        public void setDstlink(String dstlink) {
            this.dstlink = dstlink;
        }
    }
}
