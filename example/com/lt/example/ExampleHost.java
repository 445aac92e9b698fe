package com.lt.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The example host (the start of this project): under Robolectric, the Android host here, it plays the app that
 * loads the plug-ins, calls each plug-in method by name with JSON options and prints every answer and event.
 * It asserts nothing. Run: mvn -B -q verify -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleHost {
    private ExampleApp app;
    private ActivityBase page;

    private void call(String plugin, String method, String options) throws Exception {
        Object p = app.plugins.get(plugin);
        System.out.println("-> " + plugin + "." + method + " " + options);
        p.getClass().getMethod(method, JSONObject.class, ActivityBase.class, PluginCallback.class)
                .invoke(p, new JSONObject(options), page, new PluginCallback() {
                    @Override
                    public void onResult(int code, String message, boolean result) {
                        System.out.println("<- " + plugin + "." + method + " code=" + code + " message=" + message);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        app = (ExampleApp) org.robolectric.RuntimeEnvironment.getApplication();
        PluginHelper.eventReceiver = event -> System.out.println("<- event " + event);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MdidSdkHelper.deviceOaid = "example-oaid";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");
        page = Robolectric.setupActivity(ActivityBase.class);

        call("Imei", "imei", "{}");
        call("Imei", "oaid", "{}");
        call("UApp", "getDeviceInfo", "{}");
        call("UApp", "onEvent", "{name:'example', data:{from:'host'}}");
        call("UApp", "onEvent", "{}");
        System.out.println("   Umeng events recorded: " + MobclickAgent.events);
        call("Xw", "jumpToList", "{user_id:'user-1', title_background_color:'#3366ff'}");
        call("Xw", "jumpToDetail", "{user_id:'user-1', adv_id:'1001'}");
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("   page opened: " + i.getComponent().getShortClassName() + " " + i.getExtras());
        }
    }
}
