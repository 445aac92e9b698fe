/*
 * Covers AdSdkFeed. load alone reports success but adds nothing until show renders the ad into the
 * container and reports render and exposure. A holder that is not yet attached gets succeed and
 * render events, but exposure comes only once the holder is added to the on-screen container.
 */
package com.wj.mobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.FrameLayout;

import com.wj.mobads.listener.OnAdSdkFeedListener;

import org.junit.Test;

public class AdSdkFeedTest extends AdSdkTestBase {
    @Test
    public void failsWith9919WhenTheConfigHasNoAdInfo() {
        new AdSdkFeed(activity, "no_ad_info", container, listener(OnAdSdkFeedListener.class)).loadAndShow();
        await("onAdFailed:9919");
    }

    @Test
    public void tianmuFeedRendersIntoTheContainerOnShow() {
        AdSdkFeed feed = new AdSdkFeed(activity, "feed_tm", container, listener(OnAdSdkFeedListener.class));
        feed.load();
        await("onAdSucceed");
        // Loading must not touch the container; only show adds the ad view.
        assertEquals(0, container.getChildCount());
        feed.show();
        await("onAdRenderSuccess", "onAdExposure");
        assertEquals("Tianmu ad tm_feed", adText(container));
        click(container, "ad");
        await("onAdClicked");
    }

    @Test
    public void beiziFeedIsExposedWhenItsContainerGoesOnScreen() {
        FrameLayout holder = new FrameLayout(activity); // not on screen yet
        new AdSdkFeed(activity, "feed_bz", holder, listener(OnAdSdkFeedListener.class)).loadAndShow();
        await("onAdSucceed", "onAdRenderSuccess");
        assertFalse(events.contains("onAdExposure"));
        container.addView(holder);
        await("onAdExposure");
        click(holder, "ad");
        click(holder, "close");
        await("onAdClicked");
        // Closing the feed ad removes its view from the holder.
        assertEquals(0, holder.getChildCount());
    }
}
