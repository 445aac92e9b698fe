/*
 * Exercises AdSdkDialog's interstitial path. A missing ad info fails with 9919. dialog_tm and
 * dialog_bd each show an ad under the activity's content view that reports succeed, exposure,
 * click and close. A Baidu slot with ExpressInterstitialAd.fill off must fail without the clock
 * being advanced.
 */
package com.wj.mobads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.wj.mobads.listener.OnAdSdkDialogListener;

import org.junit.Test;

public class AdSdkDialogTest extends AdSdkTestBase {
    @Test
    public void failsWith9919WhenTheConfigHasNoAdInfo() {
        new AdSdkDialog(activity, "no_ad_info", listener(OnAdSdkDialogListener.class)).loadAndShow();
        await("onAdFailed:9919");
    }

    private void showAndClose(String adsId, String text) {
        // Cleared so that the second slot's await cannot pass on events left by the first slot.
        events.clear();
        new AdSdkDialog(activity, adsId, listener(OnAdSdkDialogListener.class)).loadAndShow();
        await("onAdSucceed", "onAdExposure");
        View content = activity.findViewById(android.R.id.content);
        assertEquals(text, adText(content));
        click(content, "ad");
        click(content, "close");
        await("onAdClicked", "onAdClose");
    }

    @Test
    public void interstitialThroughTianmuAndBaidu() {
        showAndClose("dialog_tm", "Tianmu ad tm_dialog");
        showAndClose("dialog_bd", "Baidu ad bd_dialog");
    }

    @Test
    public void baiduWithoutFillFailsAtOnce() {
        ExpressInterstitialAd.fill = false;
        try {
            new AdSdkDialog(activity, "dialog_bd", listener(OnAdSdkDialogListener.class)).loadAndShow();
            await("onAdFailed:9919");// 不推进时钟: 不等阶梯超时
        } finally {
            // The fill flag is static, so it is set back in finally so that later tests see a
            // network that fills.
            ExpressInterstitialAd.fill = true;
        }
    }
}
