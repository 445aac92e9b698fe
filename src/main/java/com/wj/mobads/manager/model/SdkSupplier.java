/*
 * Mutable config for one channel ad slot; the same instance travels with every adapter event, and
 * AdRewardVideo writes rewardTime into it.
 */
package com.wj.mobads.manager.model;

/**
 * 一个渠道广告位的配置（由 AdInitConfig.getRuleSingleData 的 suppliers 项得来）
 */
public class SdkSupplier {
    public String id;
    public String tag;
    public String mediaAdId;
    public String adspotId;
    public String adType;
    public String appId;
    public String appSecret;
    public int bidding;
    public int priceFloor;
    /** 实时竞价价格，由渠道 getECPM 得来 */
    public int price;
    public long timeout;
    public int platformNotify;
    /**
     * Milliseconds from System.currentTimeMillis, set when a reward fires; zero until then.
     */
    public long rewardTime;

    @Override
    public String toString() {
        return "SdkSupplier{id=" + id + ", tag=" + tag + ", adspotId=" + adspotId + ", bidding=" + bidding
                + ", priceFloor=" + priceFloor + ", price=" + price + "}";
    }
}
