/*
 * Tests AdSdkSplash's choice of one ad among the networks in a slot's config. The SDK walks the
 * config's steps in order, waits up to each step's time-out, and weighs bids against floors. HuYu
 * tests write its local config file so its API points at the server or at a loopback socket that
 * never answers. They save the default uncaught exception handler and restore it afterwards.
 * Failure codes 9918, 9919 and 9902 are checked for a missing config, no ad loaded and bad slot
 * data.
 */
package com.wj.mobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.beizi.fusion.BeiZis;
import com.jalvario.sdk.util.ArAppEnvironment;
import com.wj.mobads.listener.OnAdSdkSplashListener;
import com.wj.mobads.manager.center.splash.AdSplash;
import com.wj.mobads.manager.center.splash.SplashListener;

import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.widget.FrameLayout;

public class AdSdkSplashTest extends AdSdkTestBase {
    /**
     * Builds a splash for the given slot into the shared container, with a listener that records
     * its calls.
     */
    private AdSdkSplash splash(String adsId) {
        return new AdSdkSplash(activity, adsId, container, listener(OnAdSdkSplashListener.class));
    }

    /** HuYu's local config names its API. */
    private static void huyuApi(String url) throws Exception {
        File config = ArAppEnvironment.getConfigFile();
        // The parent directories may not exist yet; the JSON sets baseUrl and turns logType off.
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"baseUrl\":\"" + url + "\",\"logType\":false}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void tianmuSplashShowsAndForwardsClickAndSkip() {
        splash("splash_tm").loadAndShow();
        await("onAdSucceed", "onAdExposure");
        assertEquals("Tianmu ad tm_splash", adText(container));
        click(container, "ad");
        click(container, "skip");
        await("onAdClicked", "onAdClose");
    }

    @Test
    public void sigmobSplashLoadsThenShowsOnShow() {
        AdSdkSplash ad = splash("splash_sig");
        ad.load();
        await("onAdSucceed");
        // Loading alone leaves the container empty until show.
        assertEquals(0, container.getChildCount());
        ad.show();
        await("onAdExposure");
        assertEquals("Sigmob ad sig_splash", adText(container));
        click(container, "ad");
        click(container, "skip");
        await("onAdClicked", "onAdClose");
    }

    @Test
    public void huyuSplashShowsItsImageAndCountsDown() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        huyuApi(server.base() + "/huyu/api");
        try {
            splash("splash_hy").loadAndShow();
            await("onAdSucceed", "onAdExposure");
            // HuYu must have asked its API exactly once.
            assertEquals(1, server.hits("/huyu/api").size());
            // 6000 ms lets the count-down run out, which closes the splash.
            idleFor(6000);
            await("onAdClose");
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void stepTimeOutShowsWhatLoadedWhenASupplierDoesNotAnswer() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 picks a free loopback port; the socket accepts but never reads or replies, so
        // HuYu's request hangs.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // HuYu (floor 500) asks an API that never answers; Tianmu (floor 100) answers at once
            huyuApi("http://127.0.0.1:" + silent.getLocalPort());
            splash("splash_slow").loadAndShow();
            // Waiting for the request makes sure the step is waiting on HuYu before the clock
            // moves.
            awaitRequest(silent);
            // Tianmu has already answered, yet nothing is shown while the step waits for HuYu's
            // higher floor.
            assertFalse(events.contains("onAdSucceed"));
            idleFor(3000); // the step's time-out
            await("onAdSucceed", "onAdExposure");
            assertEquals("Tianmu ad tm_splash", adText(container));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Runs the looper until HuYu's request comes in to the socket (which never answers it). */
    private void awaitRequest(ServerSocket silent) throws Exception {
        // Each accept waits 20 ms and the looper runs between tries; the SocketTimeoutException is
        // rethrown at i = 301, the 302nd try, which is about 6 s of accept waits.
        silent.setSoTimeout(20);
        for (int i = 0; ; i++) {
            idle();
            try {
                silent.accept();
                break;
            } catch (SocketTimeoutException e) {
                if (i > 300) throw e;
            }
        }
        // Runs what was posted while the last accept was waiting.
        idle();
    }

    @Test
    public void firstStepTimerDoesNotCutTheNextStepShort() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // step 1 (3 s): Tianmu fails at once; step 2 (6 s): Tianmu answers, HuYu (floor 500) waits for its API
            huyuApi("http://127.0.0.1:" + silent.getLocalPort());
            splash("splash_timer").loadAndShow();
            awaitRequest(silent);
            // With 3000 ms plus 3000 ms, the clock reaches step 2's 6 s time-out, and only then
            // does Tianmu's ad show.
            idleFor(3000); // step 1's time-out is over, step 2's is not
            assertFalse(events.contains("onAdSucceed"));
            idleFor(3000);
            await("onAdSucceed", "onAdExposure");
            assertEquals("Tianmu ad tm_splash", adText(container));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void failedFirstStepMovesToBeiziInTheNextStep() {
        splash("splash_next").loadAndShow();
        await("onAdSucceed", "onAdExposure");
        assertEquals("Beizi ad bz_splash", adText(container));
        // Step 1's failure is not passed on to the listener; only the final outcome is.
        assertFalse(events.contains("onAdFailed:9919"));
        click(container, "ad");
        idleFor(6000); // the count-down ends
        await("onAdClicked", "onAdClose");
    }

    @Test
    public void higherPriceWinsBiddingPriceAgainstFloor() {
        // Beizi's bid of 300 beats Tianmu's floor of 100, so Beizi wins; in the second round a bid
        // of 80 loses to the floor of 100, so Tianmu shows.
        BeiZis.PRICES.put("bz_bid", 300); // Beizi bids 300 against Tianmu's floor of 100 (Beizi's own floor is 50)
        splash("splash_bid").loadAndShow();
        await("onAdSucceed", "onAdExposure");
        assertEquals("Beizi ad bz_bid", adText(container));
        awaitHit("/sylas/sdk/track", "\"platformAdId\":\"bz_bid\"");

        BeiZis.PRICES.put("bz_bid", 80);
        // A new container that is not attached, so adText finds only the second round's ad.
        container = new FrameLayout(activity);
        events.clear();
        splash("splash_bid").loadAndShow();
        await("onAdSucceed", "onAdExposure");
        assertEquals("Tianmu ad tm_splash", adText(container));
        BeiZis.PRICES.remove("bz_bid");
    }

    @Test
    public void failsWhenTheConfigAnswerHasNoAdInfoOrLacksAField() {
        splash("no_ad_info").loadAndShow();
        await("onAdFailed:9919");
        splash("no_step_list").loadAndShow(); // answered 200, but an ad info without its step list
        await("onAdFailed:9918");
    }

    @Test
    public void failsWith9918WithoutConfigAnd9919WhenNoStepLoads() {
        splash("no_such_ad").loadAndShow();
        await("onAdFailed:9918");
        splash("splash_none").loadAndShow(); // empty Tianmu slot, and "KS" which has no adapter
        await("onAdFailed:9919");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aWinnerThatCannotShowFailsOnceInsteadOfShowingAgain() {
        // splash_sig wins the load but has no container to show in, so the listener must see one
        // success and then exactly one 9919 failure, with nothing repeated.
        new AdSdkSplash(activity, "splash_sig", null, listener(OnAdSdkSplashListener.class)).loadAndShow(); // no container
        await("onAdSucceed", "onAdFailed:9919");
        assertEquals("[onAdSucceed, onAdFailed:9919]", events.toString());
    }

    @Test
    public void malformedSlotDataFails() {
        AdSplash slot = new AdSplash(activity, container, listener(SplashListener.class));
        // "{}" is slot data that cannot be used, so after the looper runs the only event is a 9902
        // failure.
        slot.setData("{}");
        slot.loadOnly();
        idle();
        assertEquals("[onAdFailed:9902]", events.toString());
    }
}
