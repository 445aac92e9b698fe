/*
 * Base class for one ad slot of any format: it parses the slot's JSON config, picks the channel
 * adapter for the first supplier of the first rule, and lets it load. The adapter reports back
 * through the BaseAdapterSetting methods, which this class forwards to the BaseAdListener, filling
 * in the live price for real-time bids. show and the bidding calls reach the adapter only after a
 * load has built one; before that they do nothing. setData must come before loadOnly, since load
 * reads data when it runs.
 */
package com.wj.mobads.manager.center;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wj.mobads.manager.center.banner.AdBanner;
import com.wj.mobads.manager.center.full.AdFullScreenVideo;
import com.wj.mobads.manager.center.inter.AdInterstitial;
import com.wj.mobads.manager.center.nati.AdNativeExpress;
import com.wj.mobads.manager.center.reward.AdRewardVideo;
import com.wj.mobads.manager.center.splash.AdSplash;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.manager.model.SdkSupplier;
import com.wj.mobads.manager.plat.baidu.BDInterstitialAdapter;
import com.wj.mobads.manager.plat.beizi.BzNativeExpressAdapter;
import com.wj.mobads.manager.plat.beizi.BzSplashAdapter;
import com.wj.mobads.manager.plat.huyu.HuYuSplashAdapter;
import com.wj.mobads.manager.plat.sig.SigFullScreenVideoAdapter;
import com.wj.mobads.manager.plat.sig.SigRewardVideoAdapter;
import com.wj.mobads.manager.plat.sig.SigSplashAdapter;
import com.wj.mobads.manager.plat.tianmu.TmBannerAdapter;
import com.wj.mobads.manager.plat.tianmu.TmFullScreenVideoAdapter;
import com.wj.mobads.manager.plat.tianmu.TmInterstitialAdapter;
import com.wj.mobads.manager.plat.tianmu.TmNativeExpressAdapter;
import com.wj.mobads.manager.plat.tianmu.TmRewardVideoAdapter;
import com.wj.mobads.manager.plat.tianmu.TmSplashAdapter;
import com.wj.mobads.manager.utils.WJLog;

import org.json.JSONObject;

import java.lang.ref.SoftReference;

/**
 * 一个广告位对象：解析 AdInitConfig.getRuleSingleData 的数据，按渠道 tag 建适配器加载，
 * 把适配器的事件交给 Listener
 */
public abstract class AdBaseAdspot implements BaseAdapterSetting {
    protected final Activity activity;
    private final BaseAdListener listener;
    private String data;
    protected BaseSupplierAdapter adapter;
    /**
     * Neither flag is changed in this class.
     */
    public boolean loadFinish = false;
    public boolean loadSuccess = false;

    public AdBaseAdspot(Activity activity, BaseAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** 只加载不展示：在主线程排队，当前阶梯的广告对象都建好后再开始加载 */
    public void loadOnly() {
        // load runs on the main thread even when loadOnly is called from another thread, and never
        // inside this call itself.
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    private void load() {
        SdkSupplier supplier = new SdkSupplier();
        try {
            JSONObject json = new JSONObject(data);
            // Example: rules [{"sort":[1,0]}] with suppliers [A, B] gives index 1 and supplier B;
            // missing arrays or an out-of-range index throw and end in error 9902.
            int index = json.getJSONArray("rules").getJSONObject(0).getJSONArray("sort").getInt(0);
            JSONObject s = json.getJSONArray("suppliers").getJSONObject(index);
            // The opt getters give "" or 0 for missing keys, so a supplier without "tag" parses
            // fine and then fails below with 9916.
            supplier.id = s.optString("id");
            supplier.tag = s.optString("tag");
            supplier.mediaAdId = s.optString("mediaAdId");
            supplier.adspotId = s.optString("adspotId");
            supplier.adType = s.optString("adType");
            supplier.appId = s.optString("appId");
            supplier.appSecret = s.optString("appSecret");
            supplier.bidding = s.optInt("bidding");
            supplier.priceFloor = s.optInt("priceFloor");
            supplier.timeout = s.optLong("timeout");
            supplier.platformNotify = s.optInt("platformNotify");
        } catch (Exception e) {
            WJLog.e("广告数据解析失败 " + e.getMessage());
            // The supplier passed on may be only partly filled, as parsing stopped at the failing
            // step.
            listener.onAdFailed(AdError.parseErr("9902", e.getMessage()), supplier);
            return;
        }
        adapter = newAdapter(supplier.tag);
        if (adapter == null) {
            listener.onAdFailed(AdError.parseErr("9916", supplier.tag), supplier);
            return;
        }
        // The supplier is set before loadOnly so the adapter has its ids and appId when it starts.
        adapter.setSDKSupplier(supplier);
        adapter.loadOnly();
    }

    /** 渠道 tag 到适配器的唯一选择处；没有适配器的 tag 返回 null */
    private BaseSupplierAdapter newAdapter(String tag) {
        // Adapters get the activity only through a SoftReference, which does not keep it
        // reachable, so they must cope with it being gone.
        SoftReference<Activity> ref = new SoftReference<>(activity);
        // The format comes from the runtime subclass, checked in this order; example: an AdSplash
        // with tag "SIG" gets SigSplashAdapter, an AdBanner with "BZ" gets null.
        if (this instanceof AdSplash) {
            AdSplash s = (AdSplash) this;
            // tag is never null here, since optString returns a string for a missing key; a null
            // would make the switch throw.
            switch (tag) {
                case "TM": return new TmSplashAdapter(ref, s);
                case "BZ": return new BzSplashAdapter(ref, s);
                case "SIG": return new SigSplashAdapter(ref, s);
                case "HY": return new HuYuSplashAdapter(ref, s);
            }
        } else if (this instanceof AdRewardVideo) {
            AdRewardVideo s = (AdRewardVideo) this;
            switch (tag) {
                case "TM": return new TmRewardVideoAdapter(ref, s);
                case "SIG": return new SigRewardVideoAdapter(ref, s);
            }
        } else if (this instanceof AdFullScreenVideo) {
            AdFullScreenVideo s = (AdFullScreenVideo) this;
            switch (tag) {
                case "TM": return new TmFullScreenVideoAdapter(ref, s);
                case "SIG": return new SigFullScreenVideoAdapter(ref, s);
            }
        } else if (this instanceof AdInterstitial) {
            AdInterstitial s = (AdInterstitial) this;
            switch (tag) {
                case "TM": return new TmInterstitialAdapter(ref, s);
                case "BD": return new BDInterstitialAdapter(ref, s);
            }
        } else if (this instanceof AdBanner) {
            if ("TM".equals(tag)) return new TmBannerAdapter(ref, (AdBanner) this);
        } else if (this instanceof AdNativeExpress) {
            AdNativeExpress s = (AdNativeExpress) this;
            switch (tag) {
                case "TM": return new TmNativeExpressAdapter(ref, s);
                case "BZ": return new BzNativeExpressAdapter(ref, s);
            }
        }
        return null;
    }

    public void show() {
        if (adapter != null) adapter.show();
    }

    public void biddingSuccess(int price, long secondPrice) {
        // The int price is widened to long and takes the same path.
        biddingSuccess((long) price, secondPrice);
    }

    public void biddingSuccess(long price, long secondPrice) {
        if (adapter != null) adapter.biddingSuccess(price, secondPrice);
    }

    public void biddingFailed(String sdkTag, int price, int reason, String adnId) {
        if (adapter != null) adapter.biddingFailed(sdkTag, price, reason, adnId);
    }

    /**
     * For bidding value 2 the price is taken from the adapter before the listener hears of
     * success; other values keep whatever price the supplier already holds.
     */
    @Override
    public void adapterDidSucceed(SdkSupplier supplier) {
        // 实时竞价的价格由渠道返回
        if (supplier.bidding == 2) supplier.price = adapter.getECPM();
        listener.onAdSucceed(supplier);
    }

    @Override
    public void adapterDidFailed(AdError error, SdkSupplier supplier) {
        listener.onAdFailed(error, supplier);
    }

    @Override
    public void adapterDidExposure(SdkSupplier supplier) {
        // The supplier is not passed on; the listener only learns that the exposure happened.
        listener.onAdExposure();
    }

    @Override
    public void adapterDidClicked(SdkSupplier supplier) {
        listener.onAdClicked();
    }

    /**
     * Protected and outside BaseAdapterSetting, so only subclasses and same-package code can
     * report a close.
     */
    protected void adapterClosed() {
        listener.onAdClose();
    }
}
