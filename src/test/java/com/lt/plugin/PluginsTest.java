/*
 * Tests plugin methods that answer through PluginCallback: the Xw wall pages, Imei's Android id
 * and OAID, the OAID cache, and UApp's analytics setup and events. Every answer is kept in answers
 * as code:message, so a whole sequence can be compared as one string. setUp resets the static
 * state these plugins share across tests: MdidSdkHelper's OAID, call count and delay, the provider
 * flag, and OAID's cached value.
 */
package com.lt.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.lt.plugin.imei.Imei;
import com.lt.plugin.uapp.UApp;
import com.lt.plugin.xw.Xw;
import com.lt.plugins.comm_sdk.oaidsdk.OAID;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xianwan.sdklibrary.helper.XWAdSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    private final List<String> answers = new ArrayList<>();
    private final PluginCallback cb = new PluginCallback() {
        @Override
        public void onResult(int code, String message, boolean result) {
            // The boolean result is not recorded; only the code and message are.
            answers.add(code + ":" + message);
        }
    };
    private Application app;
    private ActivityBase page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        page = Robolectric.setupActivity(ActivityBase.class);
        MdidSdkHelper.deviceOaid = null;
        MdidSdkHelper.calls = 0;
        MdidSdkHelper.answerDelay = 0;
        PluginHelper.oaidProviderLoaded = false;
        Field cached = OAID.class.getDeclaredField("oaid");// 每个测试从未取到 OAID 开始
        cached.setAccessible(true);
        // The field is static, hence the null receiver.
        cached.set(null, null);
    }

    private static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }

    private Intent xwPage(String method, String options) throws Exception {
        Xw xw = new Xw();
        xw.initApplication(app);
        // Reflection lets one helper call either jumpToList or jumpToDetail by name with the same
        // three arguments.
        Xw.class.getMethod(method, JSONObject.class, ActivityBase.class, PluginCallback.class).invoke(xw, json(options), page, cb);
        // The looper is idled so that work the plugin posted runs before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void xwOpensTheWallWithTheOaidFromImei() throws Exception {
        MdidSdkHelper.deviceOaid = "oaid-42";
        Intent list = xwPage("jumpToList", "{user_id:'u1', title_background_color:'#ff0000', title_text_color:'#ffffff'}");
        // initApplication sets the wall's app id and secret.
        assertEquals("xw-app-id", XWAdSdk.appId);
        assertEquals("xw-app-secret", XWAdSdk.appSecret);
        assertEquals("u1", list.getStringExtra("userId"));
        assertEquals(0, list.getIntExtra("pageType", -1));
        assertEquals("#ff0000", list.getStringExtra("actionBarBgColor"));
        assertEquals("#ffffff", list.getStringExtra("actionBarTitleColor"));
        // The OAID comes from MdidSdkHelper.deviceOaid.
        assertEquals("oaid-42", list.getStringExtra("msaOAID"));

        Intent detail = xwPage("jumpToDetail", "{user_id:'u2', adv_id:'77'}");
        assertEquals(1, detail.getIntExtra("pageType", -1));
        assertEquals("77", detail.getStringExtra("advertID"));
        // With no colours in the options, there is no colour extra.
        assertNull(detail.getStringExtra("actionBarBgColor"));
        // Each page call answers once, with code 0 and an empty message.
        assertEquals("[0:, 0:]", answers.toString());
    }

    @Test
    public void xwWithoutOaidProviderSendsEmptyOaid() throws Exception {
        // A loaded flag with no provider means no OAID lookup: the extra is empty and
        // MdidSdkHelper is never called.
        PluginHelper.oaidProviderLoaded = true;
        PluginHelper.oaidProvider = null;
        MdidSdkHelper.deviceOaid = "unused";
        assertEquals("", xwPage("jumpToList", "{user_id:'u1'}").getStringExtra("msaOAID"));
        assertEquals(0, MdidSdkHelper.calls);
    }

    @Test
    public void imeiAnswersAndroidIdWhenGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");// Imei 从 System 读取
        // With the permission granted, the answer is code 0 with the id as message.
        new Imei().imei(new JSONObject(), page, cb);
        assertEquals("[0:aid-1]", answers.toString());
    }

    @Test
    public void imeiAnswersEmptyWhenRefused() {
        new Imei().imei(new JSONObject(), page, cb);
        // Without the permission, nothing is answered until the request result comes back.
        assertTrue(answers.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // A denial still answers, with code 0 and an empty id.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[0:]", answers.toString());
    }

    @Test
    public void oaidIsCachedAfterTheFirstAnswer() {
        MdidSdkHelper.deviceOaid = "oaid-7";
        Imei imei = new Imei();
        imei.oaid(new JSONObject(), page, cb);
        // The first lookup answers after the looper idles, and its value is kept.
        shadowOf(Looper.getMainLooper()).idle();
        MdidSdkHelper.deviceOaid = "changed";
        imei.oaid(new JSONObject(), page, cb);
        // The changed device value is ignored, and MdidSdkHelper is called only once.
        assertEquals("[0:oaid-7, 0:oaid-7]", answers.toString());
        assertEquals(1, MdidSdkHelper.calls);
    }

    @Test
    public void aLateOaidAnswersOnceAndIsKeptForTheNextCall() {
        MdidSdkHelper.deviceOaid = "oaid-late";
        MdidSdkHelper.answerDelay = 2000;// 晚于 1.2 秒的兜底
        List<String> got = new ArrayList<>();
        // The first call answers an empty string when the fallback fires, and the late value
        // arrives afterwards.
        OAID.requestOaid(app, got::add);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        OAID.requestOaid(app, got::add);
        // got holds just two entries: the late value does not answer the first call a second time,
        // but the second call receives it from the cache.
        assertEquals("[, oaid-late]", got.toString());
    }

    @Test
    public void uappStartsReportsDeviceAndRecordsEvents() throws Exception {
        UApp uapp = new UApp();
        // preInit runs before init.
        uapp.preInit(app);
        uapp.init(app);
        assertEquals("u-app-key", UMConfigure.appKey);
        assertEquals("default", UMConfigure.channel);
        assertTrue(UMConfigure.initialized);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode);

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-2");
        uapp.getDeviceInfo(new JSONObject(), page, cb);
        // substring(2) strips the 0: prefix from the first answer to get the device info JSON.
        JSONObject info = new JSONObject(answers.get(0).substring(2));
        // device_id is read from Settings.Secure here, whereas Imei reads Settings.System.
        assertEquals("aid-2", info.getString("device_id"));
        assertTrue(info.has("mac"));

        MobclickAgent.events.clear();
        uapp.onEvent(json("{name:'buy', data:{item:'a', count:2}}"), page, cb);
        uapp.onEvent(json("{name:'open'}"), page, cb);
        // The third event has no name, so it records nothing and answers with code 1.
        uapp.onEvent(json("{data:{item:'a'}}"), page, cb);
        assertEquals("buy", MobclickAgent.events.get(0).get("name"));
        // Data values are stored as strings, so count 2 becomes "2".
        assertEquals("2", ((Map<?, ?>) MobclickAgent.events.get(0).get("data")).get("count"));
        assertNull(MobclickAgent.events.get(1).get("data"));
        assertEquals(2, MobclickAgent.events.size());
        assertEquals("[0:, 0:, 1:缺少 name 参数]", answers.subList(1, 4).toString());
    }
}
