/*
 * Tests the plugin's page base classes through small subclasses. Splash and SplashFragment record
 * what loadAd receives, and Fullscreen and FullscreenNoClose differ only in isCloseButtonHidden.
 * launch starts Splash from an ActivityBase via SplashActivityBase.launch and builds it from the
 * started intent, so the extras arrive as launch set them. Tests then advance the main looper
 * clock to check when a splash closes or dismisses.
 */
package com.lt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageBasesTest {
    public static class Splash extends SplashActivityBase {
        ViewGroup container;
        String adId;
        /**
         * -1 shows that loadAd has not run yet.
         */
        int timeOut = -1;

        @Override
        protected void loadAd(ViewGroup container, String adId, int timeOut) {
            this.container = container;
            this.adId = adId;
            this.timeOut = timeOut;
        }

        /**
         * Exposes the protected onAdFinished so tests can report success or failure.
         */
        void finished(boolean ok) {
            onAdFinished(ok);
        }
    }

    public static class SplashFragment extends SplashFragmentBase {
        String adId;
        int timeOut = -1;

        @Override
        protected void loadAd(ViewGroup container, String adId, int timeOut) {
            this.adId = adId;
            this.timeOut = timeOut;
        }
    }

    public static class Fullscreen extends GeneralFullscreenActivityBase {
    }

    public static class FullscreenNoClose extends GeneralFullscreenActivityBase {
        @Override
        protected boolean isCloseButtonHidden() {
            return true;
        }
    }

    private Splash launch(boolean bottom, int timeOut) {
        ActivityBase from = Robolectric.setupActivity(ActivityBase.class);
        SplashActivityBase.launch(from, Splash.class, bottom, timeOut, "ad-1");
        Splash s = Robolectric.buildActivity(Splash.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs 800 ms of main-looper time before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return s;
    }

    @Test
    public void splashLoadsTheAdThenClosesAtTheTimeOut() {
        Splash s = launch(true, 3000);
        assertEquals("ad-1", s.adId);
        // A requested 3000 ms arrives in loadAd as 5000, while 8000 in the next test stays 8000.
        assertEquals(5000, s.timeOut);
        assertSame(s.findViewById(R.id.container), s.container);
        assertEquals(View.VISIBLE, s.findViewById(R.id.bottom).getVisibility());
        // Counting the 800 ms from launch, the page is still open at 5700 ms and finishing by 5900
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(s.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(s.isFinishing());
    }

    @Test
    public void splashShowsTheAdOnSuccessAndClosesOnFailure() {
        Splash shown = launch(false, 8000);
        assertEquals(8000, shown.timeOut);
        assertEquals(View.GONE, shown.findViewById(R.id.bottom).getVisibility());
        shown.finished(true);
        assertEquals(View.GONE, shown.findViewById(R.id.progressBar).getVisibility());
        // 800 + 9000 ms passes the 8000 ms time out, yet after a successful ad the page stays
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertFalse(shown.isFinishing());

        Splash failed = launch(false, 0);
        // A failed ad finishes the page at once.
        failed.finished(false);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void splashWithoutAdIdLoadsAtOnce() {
        // Without launch extras, loadAd has already run during setup with a null id and 0.
        ActivityController<Splash> c = Robolectric.buildActivity(Splash.class).setup();
        assertNull(c.get().adId);
        assertEquals(0, c.get().timeOut);
    }

    @Test
    public void splashFragmentLoadsWithItsArgumentsAndDismissesAtTheTimeOut() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SplashFragment f = new SplashFragment();
        Bundle args = new Bundle();
        // k_ad_id and k_time_out are the argument keys whose values reach loadAd.
        args.putString("k_ad_id", "ad-2");
        args.putInt("k_time_out", 3000);
        f.setArguments(args);
        f.show(host.getSupportFragmentManager(), "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("ad-2", f.adId);
        assertEquals(3000, f.timeOut);
        assertTrue(f.isAdded());
        // 800 + 3000 ms reaches the 3000 ms time out, and the fragment is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(f.isAdded());
    }

    @Test
    public void fullscreenCloseButtonFinishesOrIsHidden() {
        Fullscreen page = Robolectric.setupActivity(Fullscreen.class);
        // The default close button finishes the page when clicked.
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        FullscreenNoClose hidden = Robolectric.setupActivity(FullscreenNoClose.class);
        assertEquals(View.GONE, hidden.findViewById(R.id.close).getVisibility());
    }
}
