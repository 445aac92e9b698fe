/*
 * Opens the XWAdSdk ad pages for the plugin host. initApplication starts the SDK with the app id
 * and secret from string resources. jumpToList and jumpToDetail each map the JSON parameters to a
 * model and build an XWADPageConfig for a user: page type 0 for the list, or 1 plus an ad id for a
 * detail. They then apply any non-empty title-bar colours and attach the OAID. When PluginHelper
 * has an OaidProvider, the page opens and the reply is sent only once the provider answers;
 * otherwise both happen at once with an empty OAID.
 */
package com.lt.plugin.xw;

import android.app.Application;
import android.text.TextUtils;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.OaidProvider;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.xw.model.XwDetailParams;
import com.lt.plugin.xw.model.XwListParams;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xianwan.sdklibrary.helper.XWAdSdk;

import org.json.JSONObject;

public class Xw implements IPluginApplicationInit {
    @Override
    public void initApplication(Application application) {
        XWAdSdk.init(application, application.getString(R.string.p_xw_app_id), application.getString(R.string.p_xw_app_secret));
    }

    public void jumpToList(JSONObject param, ActivityBase act, PluginCallback callback) {
        XwListParams listParams = PluginUtils.fromJson(param.toString(), XwListParams.class);
        // When the JSON cannot be mapped to XwListParams, the method returns without opening a
        // page or replying.
        if (listParams == null) {
            return;
        }
        XWADPageConfig.Builder builder = new XWADPageConfig.Builder(listParams.user_id)
                .pageType(0);
        if (!TextUtils.isEmpty(listParams.title_background_color)) {
            builder.actionBarBgColor(listParams.title_background_color);
        }
        if (!TextUtils.isEmpty(listParams.title_text_color)) {
            builder.actionBarTitleColor(listParams.title_text_color);
        }
        OaidProvider oaidProvider = PluginHelper.getOaidProvider();
        if (oaidProvider != null) {
            // The builder is captured by the callback and finished there, so the config is built
            // only after the OAID arrives, which may be after this method has returned.
            oaidProvider.fetchOaid(act, new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    XWADPage.jumpToAD(builder.msaOAID(result).build());
                    PluginHelper.reply(0, "", callback);
                }
            });
        } else {
            // Without a provider, an empty string is passed as the OAID.
            XWADPage.jumpToAD(builder.msaOAID("").build());
            PluginHelper.reply(0, "", callback);
        }
    }

    public void jumpToDetail(JSONObject param, ActivityBase act, PluginCallback callback) {
        XwDetailParams detailParams = PluginUtils.fromJson(param.toString(), XwDetailParams.class);
        if (detailParams == null) {
            return;
        }
        XWADPageConfig.Builder builder = new XWADPageConfig.Builder(detailParams.user_id)
                .pageType(1)
                .advertID(detailParams.adv_id);
        if (!TextUtils.isEmpty(detailParams.title_background_color)) {
            builder.actionBarBgColor(detailParams.title_background_color);
        }
        if (!TextUtils.isEmpty(detailParams.title_text_color)) {
            builder.actionBarTitleColor(detailParams.title_text_color);
        }
        OaidProvider oaidProvider = PluginHelper.getOaidProvider();
        if (oaidProvider != null) {
            oaidProvider.fetchOaid(act, new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    XWADPage.jumpToAD(builder.msaOAID(result).build());
                    PluginHelper.reply(0, "", callback);
                }
            });
        } else {
            XWADPage.jumpToAD(builder.msaOAID("").build());
            PluginHelper.reply(0, "", callback);
        }
    }
}
