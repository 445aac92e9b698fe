/*
 * Checks AdSdkFullScreen. A missing ad info fails with 9919. The full_tm ad shows over the
 * activity and reports click and close without completion when closed early. The full_sig ad
 * loads, then on show plays in a page of its own that reports completion once its play time has
 * run.
 */
package com.wj.mobads;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.sigmob.windad.WindAdBase;
import com.wj.mobads.listener.OnAdSdkFullScreenListener;

import org.junit.Test;

public class AdSdkFullScreenTest extends AdSdkTestBase {
    @Test
    public void failsWith9919WhenTheConfigHasNoAdInfo() {
        new AdSdkFullScreen(activity, "no_ad_info", listener(OnAdSdkFullScreenListener.class)).loadAndShow();
        await("onAdFailed:9919");
    }

    @Test
    public void tianmuFullScreenShowsOverTheActivity() {
        new AdSdkFullScreen(activity, "full_tm", listener(OnAdSdkFullScreenListener.class)).loadAndShow();
        await("onAdSucceed", "onAdExposure");
        // A null root makes click search the activity's decor view, where the full-screen ad is
        // placed.
        click(null, "ad");
        click(null, "close");
        await("onAdClicked", "onAdClose");
        assertFalse(events.contains("onVideoComplete")); // closed before the end
    }

    @Test
    public void sigmobFullScreenPlaysInItsPage() {
        AdSdkFullScreen ad = new AdSdkFullScreen(activity, "full_sig", listener(OnAdSdkFullScreenListener.class));
        ad.load();
        await("onAdSucceed");
        ad.show();
        Activity page = startedPage();
        await("onAdExposure");
        click(page.getWindow().getDecorView(), "ad");
        // Moving the clock past PLAY_MS lets playback end, so onVideoComplete fires before the
        // close click.
        idleFor(WindAdBase.PLAY_MS + 1000);
        click(page.getWindow().getDecorView(), "close");
        await("onAdClicked", "onVideoComplete", "onAdClose");
    }
}
