/*
 * Drives ARConstant.clickEvent under Robolectric against the local ad server, and checks for each
 * interaction type which activity it starts and which tracking URLs the server receives. Each test
 * goes through click. That helper fixes every coordinate argument and always passes the same four
 * deeplink trackers, so only the interaction, package, deeplink, landing URL and download trackers
 * vary. Results are read back with hit and nextStarted from HuYuTestBase.
 */
package com.jalvario.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jalvario.sdk.util.ARConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** ARConstant.clickEvent by interaction type: deeplink, download (2/3) and download address (4). */
@RunWith(RobolectricTestRunner.class)
public class HuYuClickTest extends HuYuTestBase {

    /** FileProvider caches its roots per authority in a static map; each Robolectric test has other app folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is static, so the field is read with a null receiver, and getDeclaredField throws
        // if no field has that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void click(int interaction, String packageName, String deeplink, String url, List<String> started,
                       List<String> done, List<String> install) throws Exception {
        String t = server.base() + "/huyu/track/";
        // The four lists before the final true are the deeplink evoke, fail, ok and open trackers,
        // in that order, so a test can tell from the server's hits which outcome fired.
        ARConstant.clickEvent(packageName, deeplink, url, app, interaction, 1, 2, 3, 4, 5, 6, 7, 8, 100, 200, 10, 20,
                started, done, install, null, list(t + "dp-evoke"), list(t + "dp-fail"), list(t + "dp-ok"),
                list(t + "dp-open"), true);
    }

    @Test
    public void deeplinkOpensAppWhenOneAnswersElseBrowser() throws Exception {
        Intent dp = new Intent(Intent.ACTION_VIEW, Uri.parse("huyu://open/1"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.game";
        info.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(dp, info);
        click(1, null, "huyu://open/1", server.base() + "/huyu/page/p?x=__DOWN_X__", null, null, null);
        assertEquals("huyu://open/1", nextStarted().getDataString());
        hit("/huyu/track/dp-ok");
        hit("/huyu/track/dp-evoke");
        hit("/huyu/track/dp-open");
        assertTrue(server.hits("/huyu/track/dp-fail").isEmpty());

        click(1, null, "huyu://none", server.base() + "/huyu/page/p?x=__DOWN_X__", null, null, null);
        hit("/huyu/track/dp-fail");
        Intent browser = nextStarted();
        assertEquals(server.base() + "/huyu/page/p?x=1", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void downloadReportsAndOpensInstaller() throws Exception {
        String t = server.base() + "/huyu/track/";
        click(3, "com.example.shop", null, server.base() + "/huyu/apk/shop.apk", list(t + "dl-start"),
                list(t + "dl-done"), list(t + "install"));
        hit("/huyu/track/dl-start");
        hit("/huyu/track/dl-done");
        Intent installer = nextStarted();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.lt.plugin.fileprovider/ar_downloaded/shop.apk", installer.getDataString());
        // The URI names ar_downloaded/shop.apk, while the file itself sits at downloaded/shop.apk
        // in the external files folder.
        assertTrue(new File(app.getExternalFilesDir(null), "downloaded/shop.apk").length() > 0);
        // The install report arrives only once the main looper is run two seconds ahead.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        hit("/huyu/track/install");
    }

    @Test
    public void interaction4LooksUpTheDownloadAddress() throws Exception {
        String t = server.base() + "/huyu/track/";
        click(4, null, null, server.base() + "/huyu/dl/game?x=__DOWN_X__", list(t + "dl4-start"),
                list(t + "dl4-done?cid=__CLICK_ID__"), null);
        // Interaction 4 first requests the landing URL to look up the download address. The answer
        // leads to game.apk, fetched with clickid=ck-42, and the same id replaces __CLICK_ID__ in
        // the done tracker.
        assertEquals("x=1", hit("/huyu/dl/game"));
        assertEquals("clickid=ck-42", hit("/huyu/apk/game.apk"));
        hit("/huyu/track/dl4-start");
        assertEquals("cid=ck-42", hit("/huyu/track/dl4-done"));
        assertTrue(nextStarted().getDataString().endsWith("/game.apk"));
    }

    @Test
    public void downloadKeepsToItsFolder() throws Exception {
        // The file name is URL-encoded as v2%2Fshop.apk, yet the expected URI shows it saved as
        // plain shop.apk in the same root, not in a v2 subfolder.
        click(3, null, null, server.base() + "/huyu/apk/v2%2Fshop.apk", null, list(server.base() + "/huyu/track/done"), null);
        hit("/huyu/track/done");
        assertEquals("content://com.lt.plugin.fileprovider/ar_downloaded/shop.apk", nextStarted().getDataString());
    }
}
