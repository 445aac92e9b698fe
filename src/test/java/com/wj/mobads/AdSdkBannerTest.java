/*
 * Checks AdSdkBanner through loadAndShow. A config without ad info fails with 9919. The banner_tm
 * slot renders its ad in the given container, forwards the click and close events, and leaves the
 * container empty once the ad is closed.
 */
package com.wj.mobads;

import static org.junit.Assert.assertEquals;

import com.wj.mobads.listener.OnAdSdkBannerListener;

import org.junit.Test;

public class AdSdkBannerTest extends AdSdkTestBase {
    @Test
    public void failsWith9919WhenTheConfigHasNoAdInfo() {
        new AdSdkBanner(activity, "no_ad_info", container, listener(OnAdSdkBannerListener.class)).loadAndShow();
        await("onAdFailed:9919");
    }

    @Test
    public void tianmuBannerGoesIntoTheContainer() {
        new AdSdkBanner(activity, "banner_tm", container, listener(OnAdSdkBannerListener.class)).loadAndShow();
        await("onAdSucceed", "onAdExposure");
        assertEquals("Tianmu ad tm_banner", adText(container));
        click(container, "ad");
        click(container, "close");
        await("onAdClicked", "onAdClose");
        assertEquals(0, container.getChildCount());
    }
}
