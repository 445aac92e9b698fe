/*
 * Caller-facing handle for one rewarded-video slot. The constructor checks and keeps the activity,
 * slot id and listener, which IRewordParameter's getters expose. onLoad asks ArApiProcesser to
 * request the ad and keeps the ArRewardViewHelper it returns, and onShow hands display to that
 * helper. Calls must go constructor, onLoad, then onShow; onDestroy does nothing.
 */
package com.jalvario.sdk.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvario.sdk.common.IAdRewardVideoListener;
import com.jalvario.sdk.common.IRewordParameter;
import com.jalvario.sdk.helper.listener.SelfApiListener;
import com.jalvario.sdk.process.ArApiProcesser;

public class ArRewardVideoAD implements IRewordParameter {
    private IAdRewardVideoListener ldRewardListener;
    private String adslotId;
    private Activity activity;
    private ArRewardViewHelper arRewardViewHelper;

    public ArRewardVideoAD(Activity activity, String adslotId, IAdRewardVideoListener ldRewardVideoListener){
        try{
            // When the activity is null or the slot id is null or empty, no field is set and the
            // listener, if given, gets onNoAD; the object is still created with null fields.
            if(activity==null||TextUtils.isEmpty(adslotId)){
                if(ldRewardVideoListener!=null){
                    ldRewardVideoListener.onNoAD("有必须参数为空");
                }
            }else{
                this.activity=activity;
                this.adslotId=adslotId;
                this.ldRewardListener=ldRewardVideoListener;
            }
        }catch (Throwable t){

        }
    }

    @Override
    public String getAdSlotId() {
        return adslotId;
    }

    @Override
    public IAdRewardVideoListener getRewardListener() {
        return ldRewardListener;
    }

    @Override
    public Activity getRewordAct() {
        return activity;
    }

    public void onLoad(){
        try{
            //加载广告
            ArApiProcesser admgoSSProcess =new ArApiProcesser(activity);
            // Results reach the caller through ldRewardListener, which is passed along; the
            // successAd callback is empty, so nothing happens here on success.
            arRewardViewHelper =admgoSSProcess.rewardApi(adslotId, new SelfApiListener() {
                @Override
                public void successAd() {

                }
            },ldRewardListener);
        }catch(Throwable t){
            // A failure while loading is only logged; the caller's listener is not told here.
            Log.d("ArRewardVideoAd","广告初始化失败--"+t.toString());
        }
    }
    public void onShow(Context context){
        try{
            // Null until onLoad has returned a helper, so showing before loading is silently
            // skipped; errors thrown by showAd are swallowed.
            if(arRewardViewHelper !=null){
                arRewardViewHelper.showAd(context);
            }
        }catch(Throwable t){

        }
    }
    public void onDestroy(){

    }
}
