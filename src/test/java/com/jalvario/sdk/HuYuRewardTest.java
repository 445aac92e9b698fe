/*
 * Runs the reward video ad end to end under Robolectric. showVideo loads and shows an
 * ArRewardVideoAD, builds the page activity the SDK starts, and makes its VideoView ready with a
 * 10000 ms video; playTo then seeks and waits for the progress bar to follow. The fields carry the
 * page, its controller and the VideoView shadow from these helpers to the test body. player is the
 * MediaPlayer handed to the view's prepared, completion and error listeners. Tests check the
 * listener events logged in ev, the tracking URLs hit on the local server, and which pages start
 * or finish.
 */
package com.jalvario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalvario.sdk.reward.ArRewardLadingViewGroup;
import com.jalvario.sdk.reward.ArRewardLandscapeADActivity;
import com.jalvario.sdk.reward.ArRewardPortraitADActivity;
import com.jalvario.sdk.reward.ArRewardVideoAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuYuRewardTest extends HuYuTestBase {
    private final MediaPlayer player = new MediaPlayer();
    private ActivityController<? extends ArRewardPortraitADActivity> pageController;
    private ArRewardPortraitADActivity page;
    private ShadowVideoView video;

    /** Loads and shows the ad, opens the page it starts and lets its video get ready. */
    private void showVideo(String slot, Class<? extends ArRewardPortraitADActivity> expectedPage) throws Exception {
        ArRewardVideoAD ad = new ArRewardVideoAD(activity, slot, ev);
        ad.onLoad();
        // onShow is called only after request and load are both logged.
        await(() -> ev.log.size() > 1);
        ad.onShow(activity);
        assertEquals(List.of("request", "load", "show"), ev.log);
        Intent intent = nextStarted();
        assertEquals(expectedPage.getName(), intent.getComponent().getClassName());
        // The page is built from the very intent the SDK started, so the extras the SDK put on it
        // reach the page.
        pageController = Robolectric.buildActivity(expectedPage, intent).setup();
        page = pageController.get();
        video = shadowOf((VideoView) page.findViewById(R.id.ar_videoView));
        video.setDuration(10000);
        // Registering 10000 ms of media info for data source v lets prepare succeed on the shadow
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        player.setDataSource("v");
        player.prepare();
        // The page's prepared listener is invoked directly with the prepared player.
        video.getOnPreparedListener().onPrepared(player);
    }

    /** Moves the video on and waits for the page's progress checker (a thread sampling every 100 ms) to see it. */
    private void playTo(int ms) throws InterruptedException {
        ((VideoView) page.findViewById(R.id.ar_videoView)).seekTo(ms);
        ProgressBar bar = page.findViewById(R.id.ar_wm_progress_bar);
        // With the 10000 ms video the bar reads ms / 100, so seeking to 2500 ms gives 25.
        await(() -> bar.getProgress() == ms / 100);
        assertEquals(ms / 100, bar.getProgress());
    }

    // Job 24
    @Test
    public void rewardPlaysReportsProgressAndEndsWithEndCard() throws Exception {
        showVideo("reward-1", ArRewardPortraitADActivity.class);
        // The first API request body carries type 6 for this reward slot.
        assertTrue(server.hits("/huyu/api").get(0).body.contains("\"type\":6"));
        assertEquals(server.base() + "/huyu/video/portrait.mp4", video.getVideoURIString());
        hit("/huyu/track/r-loaded");
        hit("/huyu/track/r-win");
        // Five seeks, one for each tracker checked next: start, 25, 50, 75 and end, in the same
        // order.
        for (int ms : new int[]{500, 2500, 4500, 6500, 9700}) playTo(ms);
        for (String t : new String[]{"r-start", "r-25", "r-50", "r-75", "r-end"}) hit("/huyu/track/" + t);
        // With 9700 of 10000 ms played, 300 ms remain and the count view shows 1.
        assertEquals("跳过 1", ((TextView) page.findViewById(R.id.ar_count_view)).getText().toString());

        shadowOf(player).setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        // Completion logs complete, finishes the video page and starts a second page that carries
        // the end card.
        video.getOnCompletionListener().onCompletion(player);
        assertEquals(List.of("request", "load", "show", "complete"), ev.log);
        assertTrue(page.isFinishing());
        Intent end = nextStarted();
        ArRewardPortraitADActivity endPage = Robolectric.buildActivity(ArRewardPortraitADActivity.class, end).setup().get();
        // The end card is the first child of ar_reward_main on the new page.
        ViewGroup card = (ViewGroup) ((ViewGroup) endPage.findViewById(R.id.ar_reward_main)).getChildAt(0);
        assertTrue(card instanceof ArRewardLadingViewGroup);
        assertEquals("山海游", ((TextView) card.findViewById(R.id.ar_lading_title)).getText().toString());
        assertEquals("立即下载", ((TextView) card.findViewById(R.id.ar_lading_button)).getText().toString());
        ImageView image = card.findViewById(R.id.ar_lading_image);
        // The card image is set later than the card itself, so the test waits until its drawable
        // appears.
        await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        card.findViewById(R.id.ar_lading_button).performClick();
        // No touch was made on the card, and both the click tracker and the landing URL carry
        // dx=-999.
        assertEquals("dx=-999", hit("/huyu/track/r-click"));
        assertEquals(server.base() + "/huyu/page/reward-1?dx=-999", nextStarted().getStringExtra("LOAD_URL"));
        // Closing the card logs close after click and finishes the end page.
        card.findViewById(R.id.ar_lading_close).performClick();
        assertEquals(List.of("request", "load", "show", "complete", "click", "close"), ev.log);
        assertTrue(endPage.isFinishing());
    }

    @Test
    public void landscapeVideoGetsLandscapePage() throws Exception {
        String url = server.base() + "/huyu/video/landscape.mp4";
        // This 1280 by 720 metadata for the landscape URL is what leads the ad to start
        // ArRewardLandscapeADActivity, which showVideo asserts.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        showVideo("reward-landscape", ArRewardLandscapeADActivity.class);
    }

    @Test
    public void adWithoutMonitorsPlays() throws Exception {
        showVideo("reward-plain", ArRewardPortraitADActivity.class);
    }

    @Test
    public void closingThePageStopsTheProgressChecker() throws Exception {
        showVideo("reward-1", ArRewardPortraitADActivity.class);
        // checker is a private Thread field on the first child of ar_reward_main, read by
        // reflection.
        Thread checker = ReflectionHelpers.getField(((ViewGroup) page.findViewById(R.id.ar_reward_main)).getChildAt(0), "checker");
        pageController.destroy();
        // Destroying the page has to end the thread within the 3 s join.
        checker.join(3000);
        assertFalse(checker.isAlive());
    }

    @Test
    public void pageWithoutItsAdCloses() {
        // An intent without the ad's extras makes the page finish during setup.
        assertTrue(Robolectric.buildActivity(ArRewardPortraitADActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void skipDialogContinuesOrEnds() throws Exception {
        showVideo("reward-1", ArRewardPortraitADActivity.class);
        playTo(1000);
        TextView skip = page.findViewById(R.id.ar_count_view);
        // Clicking the count view pauses the video, reports r-pause and opens a dialog.
        skip.performClick();
        hit("/huyu/track/r-pause");
        // Cancel resumes playback and reports r-resume.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        hit("/huyu/track/r-resume");
        assertTrue(((VideoView) page.findViewById(R.id.ar_videoView)).isPlaying());
        skip.performClick();
        // Confirming the skip reports r-skip and still logs complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        hit("/huyu/track/r-skip");
        assertTrue(ev.has("complete"));
    }

    @Test
    public void errorsGiveNoAD() throws Exception {
        // An empty slot fails in the constructor, before any request is made.
        new ArRewardVideoAD(activity, "", ev);
        new ArRewardVideoAD(activity, "no-such-slot", ev).onLoad();
        // This waits for three entries: the constructor's noAD, then request and noAD for the
        // unknown slot, which the server answers with 204.
        await(() -> ev.log.size() > 2);
        assertEquals(List.of("noAD 有必须参数为空", "request", "noAD 暂无广告数据：204,  暂无广告"), ev.log);
        ev.log.clear();
        showVideo("reward-1", ArRewardPortraitADActivity.class);
        shadowOf(player).setState(ShadowMediaPlayer.State.ERROR);
        // as VideoView does: an error its listener leaves unhandled goes on to the completion listener
        if (!video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO))
            video.getOnCompletionListener().onCompletion(player);
        // After request, load and show, the fourth entry is the noAD produced by the IO error
        // code; complete is never logged and the page finishes.
        assertEquals("noAD File or network related operation errors", ev.log.get(3));
        assertFalse(ev.has("complete"));
        assertTrue(page.isFinishing());
    }
}
