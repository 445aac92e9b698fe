/*
 * Tests AdSdkReward. A missing ad info fails with 9919. The reward_tm slot reports click,
 * completion and reward after its play time. A second exposure makes the SDK load the tm_dialog
 * interstitial and resets the reward counter. The reward_sig slot plays in its own page and sends
 * its custom info in a tracking body.
 */
package com.wj.mobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.tianmu.ad.bean.AdInfo;
import com.sigmob.windad.WindAdBase;
import com.wj.mobads.listener.OnAdSdkRewardListener;
import com.wj.mobads.manager.utils.LoadAdUtil;

import org.junit.Test;

public class AdSdkRewardTest extends AdSdkTestBase {
    @Test
    public void failsWith9919WhenTheConfigHasNoAdInfo() {
        new AdSdkReward(activity, "no_ad_info", listener(OnAdSdkRewardListener.class)).loadAndShow();
        await("onAdFailed:9919");
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void tianmuRewardThenTheInterstitialAfterCountPointExposures() {
        // Resets the shared reward counter so exposures are counted from zero, whatever earlier
        // tests left behind.
        LoadAdUtil.INSTANCE.clearRewardNum();
        new AdSdkReward(activity, "reward_tm", listener(OnAdSdkRewardListener.class)).loadAndShow();
        await("onAdSucceed", "onAdExposure");
        click(null, "ad");
        // Advancing past AdInfo.PLAY_MS makes the video count as watched, which leads to
        // onVideoComplete and onAdReward.
        idleFor(AdInfo.PLAY_MS + 1000); // watched through
        await("onAdClicked", "onVideoComplete", "onAdReward");
        // After the reward, a track request with code 27 must be sent.
        awaitHit("/sylas/sdk/track", "\"code\":27");
        click(content(), "close");
        await("onAdClose");
        assertNull(content().findViewWithTag("ad")); // one exposure of countPoint 2: no other ad yet

        events.clear();
        // This second exposure reaches the count point, so the interstitial must load and show
        // under the content view after the reward ad closes.
        new AdSdkReward(activity, "reward_tm", listener(OnAdSdkRewardListener.class)).loadAndShow();
        await("onAdExposure");
        awaitHit("/sylas/sdk/track", "\"platformAdId\":\"tm_dialog\""); // the second exposure loaded the interstitial
        click(content(), "close");
        await("onAdClose");
        assertEquals("Tianmu ad tm_dialog", adText(content()));
        // Once the interstitial has been loaded, the counter is back to 0.
        assertEquals(0, LoadAdUtil.INSTANCE.getRewardInfo());
    }

    @Test
    public void sigmobRewardPlaysInItsPageAndReportsTheCustomData() {
        AdSdkReward ad = new AdSdkReward(activity, "reward_sig", listener(OnAdSdkRewardListener.class));
        // Custom info and user id are set before load; the custom info must show up as media_data
        // in a track request after the reward.
        ad.setCustomInfo("info_1");
        ad.setUserId("user_1");
        ad.load();
        await("onAdSucceed");
        ad.show();
        Activity page = startedPage();
        await("onAdExposure");
        idleFor(WindAdBase.PLAY_MS + 1000);
        await("onVideoComplete", "onAdReward");
        awaitHit("/sylas/sdk/track", "\"media_data\":\"info_1\"");
        click(page.getWindow().getDecorView(), "close");
        await("onAdClose");
    }
}
