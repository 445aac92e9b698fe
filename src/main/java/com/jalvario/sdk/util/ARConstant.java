/*
 * Turns ad clicks and impressions into the matching actions and tracking requests, using only
 * static fields and static methods. clickEvent fills touch and size macros into one click URL,
 * then picks an action by interaction type: open a web page or deep link, launch or install an
 * app, download an APK, or fetch a JSON reply that carries the real download link. Downloads go
 * through ArDownLoadUtil, whose listener callbacks send report URLs when a download starts and
 * finishes, and through delayed Handler timers after it finishes. fetchClickTrackingUrl and
 * fetchWinNoticeTrackingUrl apply the same macro table to a list of URLs and send each one with a
 * GET. initLoad can replace the shared urlApi and showLog values from a local config file.
 */
package com.jalvario.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvario.sdk.bean.ArConfigBean;
import com.jalvario.sdk.bean.DownloadBean;
import com.jalvario.sdk.bean.RequestBean;
import com.jalvario.sdk.common.ArFileProviderListener;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.listener.ArDownLoadListener;
import com.jalvario.sdk.okhttp.OkHttpUtils;
import com.jalvario.sdk.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * All members are static and the class keeps no instance state, so its fields act as process-wide
 * settings; code that reads urlApi or showLog before initLoad runs sees the defaults declared
 * here.
 */
public class ARConstant {
    /**
     * Orientation codes; every ArDownLoadUtil call in this class passes HORIZONTAL.
     */
    public static final int VERTICAL = 2; // 方向竖屏
    public static final int HORIZONTAL = 1;// 方向横屏

    /**
     * Default API base; initLoad overwrites it only when the config file supplies a non-empty base
     * URL.
     */
    public static String urlApi = "http://ad.example/ad/v1";


    public static final String PREPERENCE_KEY = "ar.preferences";
    public static String Ipv4;
    public static String MIITID = "";
    public static String URL_ERROR = "http://203.0.113.10:30020/sdk/app/log/add";         //错误上报地址
    public static String bootMark;
    public static String upgradeMark;
    public static RequestBean.GpsBean gpsBean;
    public static String ua = "";
    /**
     * Stays false until initLoad copies the log flag from the config file.
     */
    public static boolean showLog = false;

    /**
     * @param packageName     应用包名
     * @param deeplink_url    dp
     * @param clickUrls       点击地址
     * @param context         上下文
     * @param interaction     交互类型
     * @param down_x          X
     * @param down_y          Y
     * @param up_x            X
     * @param up_y            Y
     * @param pixel_down_x    X
     * @param pixel_down_y    Y
     * @param pixel_up_x      X
     * @param pixel_up_y      Y
     * @param width           W
     * @param height          H
     * @param time_down       按下时间
     * @param time_up         抬起时间
     * @param downloadUrls    下载地址上报
     * @param downloadedUrls  下载完成上报
     * @param installUrls     安装地址上报
     * @param installedUrls   安装完成上报
     * @param deepLinkEvoke   deepLinkEvoke
     * @param deepLinkFail    deepLinkFail
     * @param deepLinkSuccess   deepLinkSuccess
     * @param deepLinkSuccessList deepLinkSuccessList
     * @throws Exception    错误
     */
    public static void clickEvent(String packageName, String deeplink_url, String clickUrls,
                                  final Context context,
                                  int interaction,//交互类型
                                  float down_x,//X
                                  float down_y,//Y
                                  float up_x,//X
                                  float up_y,//Y
                                  float pixel_down_x,
                                  float pixel_down_y,
                                  float pixel_up_x,
                                  float pixel_up_y,
                                  float width,
                                  float height,
                                  long time_down,
                                  long time_up,
                                  final List<String> downloadUrls,
                                  final List<String> downloadedUrls,
                                  List<String> installUrls,
                                  final List<String> installedUrls,
                                  List<String> deepLinkEvoke,
                                  List<String> deepLinkFail,
                                  List<String> deepLinkSuccess,
                                  List<String> deepLinkSuccessList, boolean target) throws Exception {
        // Every Throwable is caught here, so a null context, a null clickUrls or a malformed URI
        // ends the click silently, sends no reports, and never reaches the caller despite the
        // throws clause.
        try {
            // The int cast truncates toward zero, so a raw coordinate of 12.9 is sent as "12" and
            // -0.7 as "0".
            String xDown = String.valueOf((int) down_x);
            String yDown = String.valueOf((int) down_y);
            String xUp = String.valueOf((int) up_x);
            String yUp = String.valueOf((int) up_y);
            String xDownInt = String.valueOf((int) pixel_down_x);
            String yDownInt = String.valueOf((int) pixel_down_y);
            String xUpInt = String.valueOf((int) pixel_up_x);
            String yUpInt = String.valueOf((int) pixel_up_y);
            // Pixel values go through px2dip, which rounds; at density 2.0 a pixel_down_x of 301
            // becomes "151".
            String xDownDpInt = String.valueOf(px2dip(context, pixel_down_x));
            String yDownDpInt = String.valueOf(px2dip(context, pixel_down_y));
            String xUpDpInt = String.valueOf(px2dip(context, pixel_up_x));
            String yUpDpInt = String.valueOf(px2dip(context, pixel_up_y));
            String rlWidth = String.valueOf((int) width);
            String rlHeight = String.valueOf((int) height);
            // Timestamps keep the full long value, with no truncation or unit conversion.
            String actionDown = String.valueOf(time_down);
            String actionUp = String.valueOf(time_up);
            String widthDpInt = String.valueOf(px2dip(context, width));//dp
            String heightDpInt = String.valueOf(px2dip(context, height));//dp
            // replaceAll reads each token as a regex, but the tokens hold only letters and
            // underscores, so they match literally and case-sensitively. No token appears inside
            // another: __ABS_DOWN_X__ has only one underscore before DOWN, so __DOWN_X__ cannot
            // hit it, and the same holds for __DP_WIDTH__ against __WIDTH__. The replacements are
            // plain digit strings, so no group references arise. __SLD__ becomes "0" when target
            // is true and "2" otherwise.
            String newUrl = clickUrls
                    .replaceAll("__DOWN_X__", xDown)
                    .replaceAll("__DOWN_Y__", yDown)
                    .replaceAll("__UP_X__", xUp)
                    .replaceAll("__UP_Y__", yUp)
                    .replaceAll("__ABS_DOWN_X__", xDownInt)
                    .replaceAll("__ABS_DOWN_Y__", yDownInt)
                    .replaceAll("__ABS_UP_X__", xUpInt)
                    .replaceAll("__ABS_UP_Y__", yUpInt)
                    .replaceAll("__TS_END__", actionUp)
                    .replaceAll("__TS_START__", actionDown)
                    .replaceAll("__WIDTH__", rlWidth)
                    .replaceAll("__HEIGHT__", rlHeight)
                    .replaceAll("__DP_DOWN_X__", xDownDpInt)
                    .replaceAll("__DP_DOWN_Y__", yDownDpInt)
                    .replaceAll("__DP_UP_X__", xUpDpInt)
                    .replaceAll("__DP_UP_Y__", yUpDpInt)
                    .replaceAll("__DP_WIDTH__", widthDpInt)
                    .replaceAll("__DP_HEIGHT__", heightDpInt)
                    .replaceAll("__SLD__", target ? "0" :"2");

            // Logging goes through LogTag; showLog, which initLoad sets, may decide whether these
            // lines appear.
            LogTag.d("clickEvent","interactionType--"+interaction);
            LogTag.d("clickEvent","newUrl=="+newUrl);

            // Type 1 opens a page or deep link, types 2 and 3 launch or download an app, and type
            // 4 fetches a JSON reply before downloading. Any other value only logs and does
            // nothing.
            switch (interaction) {
                case 1://落地页跳转
                    LogTag.d("clickEvent","interactionTypeA--"+deeplink_url);
                    // With no deep link, the macro-filled click URL opens in the SDK's own web
                    // activity, and no deep-link reports are sent.
                    if (TextUtils.isEmpty(deeplink_url)) {
                        skipWebview(context, newUrl);
                    } else {
                        PackageManager pm = context.getPackageManager();
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(deeplink_url));
                        // Any activity that can handle the deep-link URI counts as a match; the
                        // check does not confirm which app would open it.
                        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(
                                intent, 0);
                        LogTag.d("clickEvent","interactionType--resolveInfos--"+resolveInfos.size());
                        if (resolveInfos!=null&&resolveInfos.size() > 0) {
                            // The success, evoke and success-list URLs are all sent before
                            // startActivity, so they go out even if the launch then fails.
                            if (deepLinkSuccess!=null&&deepLinkSuccess.size()>0){
                                urlReport(deepLinkSuccess);
                            }
                            if (deepLinkEvoke!=null&&deepLinkEvoke.size()>0){
                                urlReport(deepLinkEvoke);
                            }
                            if (deepLinkSuccessList!=null&&deepLinkSuccessList.size()>0) {
                                urlReport(deepLinkSuccessList);
                            }
                            LogTag.d("clickEvent","deeplink唤醒地址存在，直接唤醒");
                            // CLEAR_TASK only works together with NEW_TASK; the pair starts the
                            // target in a fresh task and clears any existing task of that
                            // activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // No handler was found, so the fail URLs are sent, and the fallback is
                            // chosen from the file suffix of the click URL.
                            if (deepLinkFail!=null&&deepLinkFail.size()>0){
                                urlReport(deepLinkFail);
                            }
                            // The suffix test is case-sensitive: a URL ending in "app.apk" is
                            // downloaded directly, while one ending in "app.APK" or "page.html"
                            // goes to the browser. A URL shorter than four characters makes
                            // substring throw, and the outer catch absorbs it.
                            final int len = newUrl.length();
                            if (!".apk".equals(newUrl.substring(len-4, len))) {
                                LogTag.d("clickEvent","deeplink唤醒地址不存在，newUrl唤起");
                                downloadByBrowser(context, newUrl);
                            } else {
                                try {
                                    LogTag.d("clickEvent","interactionType--LdDownLoadUtil--"+newUrl);
                                    // This path only shows a start toast. The failure and success
                                    // callbacks are empty, so no download or install tracking URLs
                                    // are sent from here.
                                    new ArDownLoadUtil(context, HORIZONTAL, newUrl, new ArDownLoadListener() {

                                        @Override
                                        public void startLoad() {
                                            Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void failedLoad() {
                                        }

                                        @Override
                                        public void successLoad(String path) {
                                        }
                                    });
                                } catch (Exception ignored) {
                                }
                            }

                        }
                    }
                    break;
                case 2://应用下载
                case 3:
                    LogTag.d("clickEvent","下載--"+packageName);
                    // When a package name is given, the app is first checked for being installed
                    // and then looked for among earlier downloads. An empty name goes straight to
                    // a new download.
                    if (!TextUtils.isEmpty(packageName)){
                        boolean isInstalled = ARUtils.isInstallApp(context,packageName);//是否已安装
                        if (isInstalled){//已安装
                            // getLaunchIntentForPackage returns null for an app with no launcher
                            // activity; in that case nothing is launched and nothing is reported.
                            Intent intentUpAD = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            if (intentUpAD != null) {
                                LogTag.d("clickEvent", "已下載，喚起");
                                // setFlags replaces all flags with NEW_TASK, which a non-Activity
                                // context needs in order to start an activity.
                                intentUpAD.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intentUpAD);
                            }
                        }else {
                            // initDirs must run before getFilePath so that the "downloaded"
                            // directory is set up; the path that results is scanned for earlier
                            // APKs.
                            PathUtil pathsCustomSave = PathUtil.getInstance();
                            pathsCustomSave.initDirs(null,
                                    "downloaded", context
                            );
                            String path = pathsCustomSave.getFilePath().getAbsolutePath();
                            LogTag.d("clickEvent","已下載，未安装，打开安装--"+path);
                            // Each file name is read as an APK, and its package name is compared
                            // with the target. A file that cannot be read yields an empty name and
                            // is skipped.
                            final List<String> fileAllNames = ARUtils.getFilesAllName(path);
                            boolean isInstallAPK =false;
                            int posinst=0;
                            if (fileAllNames!=null&&fileAllNames.size()>0) {
                                // The loop stops at the first match, so posinst holds the index of
                                // the matching file. If nothing matches, posinst ends at the last
                                // index.
                                for (int n = 0; n < fileAllNames.size(); n++) {//查找已下载的安装包
                                    posinst = n;
                                    String pack = ARUtils.GetApkInfoPackageName(context, fileAllNames.get(n));
                                    if (!TextUtils.isEmpty(pack)&&pack.equals(packageName)) {
                                        LogTag.d("clickEvent", "已下載，未安装，打开安装");
                                        isInstallAPK = true;
                                        break;
                                    }
                                }

                                // A downloaded APK of the same package is installed directly, with
                                // no new download and no tracking requests.
                                if (isInstallAPK) {//打开指定APK安装
                                    installApk(context, fileAllNames.get(posinst));
                                } else {
                                    // This holds after a full loop with no match. For example,
                                    // with three files and no match posinst ends at 2, which
                                    // equals 3 - 1, so a new download starts.
                                    if (posinst==fileAllNames.size()-1){
                                        LogTag.d("clickEvent", "下載1--");
                                        downLoadUtils(context, newUrl, downloadUrls, downloadedUrls, packageName, installUrls, installedUrls);
                                    }
                                }
                            }else {
                                LogTag.d("clickEvent", "下載2--");
                                downLoadUtils(context, newUrl, downloadUrls, downloadedUrls, packageName, installUrls, installedUrls);
                            }
                        }
                    }else {
                        LogTag.d("clickEvent", "下載3--");
                        downLoadUtils(context, newUrl, downloadUrls, downloadedUrls, packageName, installUrls, installedUrls);
                    }
                    break;
                case 4://直接下载应用
                    // Type 4 treats the click URL as an API that returns JSON. The real download
                    // link and a click id come from the reply, not from the ad data.
                    OkHttpUtils.get().url(newUrl)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // A reply that is not valid JSON leaves downloadBean null, and
                                    // the click ends without a download.
                                    DownloadBean downloadBean = null;
                                    try {
                                        downloadBean = new Gson().fromJson(response, DownloadBean.class);
                                    } catch (Throwable ignored) {

                                    }
                                    // Only a ret of 0 leads to a download; any other code, or a
                                    // failed request, does nothing.
                                    if (downloadBean != null && downloadBean.getRet() == 0) {
                                        String dlUrl = downloadBean.getData().getDstlink();
                                        // The "(?i)" prefix makes the match case-insensitive. With
                                        // clickid "abc", a link containing "cid=__clickid__"
                                        // becomes "cid=abc".
                                        String dlUrlNew = dlUrl.replaceAll("(?i)" + "__CLICKID__", downloadBean.getData().getClickid());
                                        LogTag.d("clickEvent", "dstlink_url" + "   " + dlUrlNew);
                                        // A final copy lets the anonymous listener read the click
                                        // id when the download completes.
                                        final DownloadBean finalDownloadBean = downloadBean;
                                        new ArDownLoadUtil(context, HORIZONTAL, dlUrlNew, new ArDownLoadListener() {
                                            @Override
                                            public void startLoad() {
                                                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                                                int len = 0;
                                                // len is assigned inside the condition. Start URLs
                                                // are sent as given, with no click id substituted.
                                                if (downloadUrls != null && (len = downloadUrls.size()) > 0) {
                                                    for (int n = 0; n < len; n++) {
                                                        OkHttpUtils.get().url(downloadUrls.get(n))
                                                                .build()
                                                                .execute(new StringCallback() {
                                                                    @Override
                                                                    public void onError(Call call, Exception e, int id) {
                                                                    }

                                                                    @Override
                                                                    public void onResponse(String response, int id) {
                                                                    }
                                                                });
                                                    }
                                                }
                                            }

                                            @Override
                                            public void failedLoad() {
                                            }

                                            @Override
                                            public void successLoad(String path) {
                                                int len = 0;
                                                if (downloadedUrls != null && (len = downloadedUrls.size()) > 0) {
                                                    for (int n = 0; n < len; n++) {
                                                        // Completion URLs get the click id through the
                                                        // __CLICK_ID__ token, matched case-insensitively.
                                                        // This spelling differs from the __CLICKID__ token
                                                        // used in the download link.
                                                        String downloadedUrlsNew = downloadedUrls.get(n).replaceAll("(?i)" + "__CLICK_ID__", finalDownloadBean.getData().getClickid());
                                                        OkHttpUtils.get().url(downloadedUrlsNew)
                                                                .build()
                                                                .execute(new StringCallback() {
                                                                    @Override
                                                                    public void onError(Call call, Exception e, int id) {
                                                                        // A failed completion report is only logged and
                                                                        // never retried.
                                                                        LogTag.d("clickEvent", "下载上报失败" + "   " + e.toString() + "   " + id);
                                                                    }

                                                                    @Override
                                                                    public void onResponse(String response, int id) {
                                                                        LogTag.d("clickEvent", "下载完成上报3" + "   " + response + "   " + id);
                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                    break;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs the normal download flow. On start it shows a toast and sends downloadUrls. On success
     * it sends downloadedUrls at once, installUrls after 2 seconds, and installedUrls after 30
     * seconds, but only if the package is installed by then. On failure it only logs. None of
     * these URLs get macro substitution.
     */
    private static void downLoadUtils(Context context, String newUrl, List<String> downloadUrls, List<String> downloadedUrls, String packageName, List<String> installUrls, List<String> installedUrls) {
        try {
            new ArDownLoadUtil(context, HORIZONTAL, newUrl, new ArDownLoadListener() {
                @Override
                public void startLoad() {
                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                    LogTag.d("clickEvent", "downLoadUtils--开始下载");
                    // 开始下载上报
                    if (downloadUrls != null && downloadUrls.size() > 0) {
                        // Each URL is its own asynchronous GET, so responses can arrive in any
                        // order, and both success and failure are ignored.
                        for (int n = 0; n < downloadUrls.size(); n++) {
                            OkHttpUtils.get().url(downloadUrls.get(n))
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void failedLoad() {
                    LogTag.d("clickEvent", "downLoadUtils--下载失败");
                }

                @Override
                public void successLoad(String path) {
                    LogTag.d("clickEvent", "downLoadUtils--下载完成");
                    if (downloadedUrls != null && downloadedUrls.size() > 0) {
                        for (int n = 0; n < downloadedUrls.size(); n++) {
                            OkHttpUtils.get().url(downloadedUrls.get(n))
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                        }
                                    });
                        }
                    }

                    try {
                        // new Handler() binds to the Looper of the current thread. If successLoad
                        // runs on a thread without one, the constructor throws, the catch below
                        // absorbs it, and the install-start reports are skipped.
                        new Handler().postDelayed(() -> {
                            LogTag.d("clickEvent", "downLoadUtils--开始安装");
                            // These URLs are sent 2000 ms after the download finishes, whether or
                            // not an install has actually begun.
                            if (installUrls != null && installUrls.size() > 0) {
                                for (int n = 0; n < installUrls.size(); n++) {
                                    OkHttpUtils.get().url(installUrls.get(n))
                                            .build()
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                }
                                            });
                                }
                            }
                        }, 2000);
                    } catch (Throwable ignored) {
                    }

                    try {
                        // A single check 30000 ms after the download finishes: if the user has not
                        // installed the app by then, installedUrls are never sent, because nothing
                        // retries.
                        new Handler().postDelayed(() -> {
                            LogTag.d("clickEvent", "downLoadUtils--下载完成Handler");
                            // An empty package name skips the installed check and the install
                            // reports.
                            if (!TextUtils.isEmpty(packageName) && ARUtils.isInstallApp(context, packageName)) {
                                // 安装上报
                                if (installedUrls != null && installedUrls.size() > 0) {
                                    for (int n = 0; n < installedUrls.size(); n++) {
                                        OkHttpUtils.get().url(installedUrls.get(n))
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        LogTag.d("clickEvent", "downLoadUtils--安装上报失败" + id + "<<<<<" + e.toString());
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        LogTag.d("clickEvent", "downLoadUtils--安装上报");
                                                    }
                                                });
                                    }
                                }
                            }
                        }, 30000);//ms
                    } catch (Throwable ee) {
                        LogTag.d("clickEvent", "downLoadUtils--e" + ee.toString());
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * 调起浏览器
     */
    private static void downloadByBrowser(Context context, String url) {
        // Opens the URL in whatever app handles browsable VIEW intents; an
        // ActivityNotFoundException or a bad URL is swallowed.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets this start from an application or service context as well as from an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 点击上报地址
     *
     * @param clickUrlsList  List
     * @param down_x         X
     * @param down_y         Y
     * @param up_x           X
     * @param up_y           Y
     * @param pixel_down_x   X
     * @param pixel_down_y   Y
     * @param pixel_up_x     X
     * @param pixel_up_y     Y
     * @param width          宽
     * @param height         高
     * @param actionDown     时间
     * @param actionUp       抬起时间
     */
    public static void fetchClickTrackingUrl(final Context context, List<String> clickUrlsList, float down_x, float down_y,
                                             float up_x, float up_y, float pixel_down_x, float pixel_down_y, float pixel_up_x,
                                             float pixel_up_y, float width, float height, long actionDown,
                                             long actionUp, boolean target) {
        try {
            // A null or empty list sends nothing.
            if (clickUrlsList != null && !clickUrlsList.isEmpty() && clickUrlsList.size() > 0) {
                // The same conversions as in clickEvent: raw values are truncated by the int cast,
                // and dp values are rounded by px2dip.
                String xDown = String.valueOf((int) down_x);
                String yDown = String.valueOf((int) down_y);
                String xUp = String.valueOf((int) up_x);
                String yUp = String.valueOf((int) up_y);
                String xDownInt = String.valueOf((int) pixel_down_x);
                String yDownInt = String.valueOf((int) pixel_down_y);
                String xUpInt = String.valueOf((int) pixel_up_x);
                String yUpInt = String.valueOf((int) pixel_up_y);
                String xDownDpInt = String.valueOf(px2dip(context, pixel_down_x));
                String yDownDpInt = String.valueOf(px2dip(context, pixel_down_y));
                String xUpDpInt = String.valueOf(px2dip(context, pixel_up_x));
                String yUpDpInt = String.valueOf(px2dip(context, pixel_up_y));
                String rlWidth = String.valueOf((int) width);
                String rlHeight = String.valueOf((int) height);
                String actionDownInt = String.valueOf(actionDown);
                String actionUpInt = String.valueOf(actionUp);
                String widthDpInt = String.valueOf(px2dip(context, width));//dp
                String heightDpInt = String.valueOf(px2dip(context, height));//dp
                // Every URL gets the same substituted values and is sent as its own asynchronous
                // GET, so the reports finish in no fixed order.
                for (int n = 0; n < clickUrlsList.size(); n++) {
                    String clickUrls = "";
                    if (TextUtils.isEmpty(clickUrls)) {
                        clickUrls = clickUrlsList.get(n);
                    }
                    // This macro table matches the one in clickEvent and
                    // fetchWinNoticeTrackingUrl; a token added in one place is not filled in the
                    // others.
                    String newUrl = clickUrls
                            .replaceAll("__DOWN_X__", xDown)
                            .replaceAll("__DOWN_Y__", yDown)
                            .replaceAll("__UP_X__", xUp)
                            .replaceAll("__UP_Y__", yUp)
                            .replaceAll("__ABS_DOWN_X__", xDownInt)
                            .replaceAll("__ABS_DOWN_Y__", yDownInt)
                            .replaceAll("__ABS_UP_X__", xUpInt)
                            .replaceAll("__ABS_UP_Y__", yUpInt)
                            .replaceAll("__TS_END__", actionUpInt)
                            .replaceAll("__TS_START__", actionDownInt)
                            .replaceAll("__WIDTH__", rlWidth)
                            .replaceAll("__HEIGHT__", rlHeight)
                            .replaceAll("__DP_DOWN_X__", xDownDpInt)
                            .replaceAll("__DP_DOWN_Y__", yDownDpInt)
                            .replaceAll("__DP_UP_X__", xUpDpInt)
                            .replaceAll("__DP_UP_Y__", yUpDpInt)
                            .replaceAll("__DP_WIDTH__", widthDpInt)
                            .replaceAll("__DP_HEIGHT__", heightDpInt)
                            .replaceAll("__SLD__", target ? "0" : "2");
                    LogTag.d("clickEvent", "fetchClickTrackingUrl-newUrl==" + newUrl);
                    // Results are only logged; a failed click report is not retried.
                    OkHttpUtils.get().url(newUrl).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d("clickEvent", "checkUpclickView" + "  " + "onError" + "---" + id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogTag.d("clickEvent", "checkUpclickView" + "  " + "onResponse" + response + "---" + id);
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 曝光上报地址
     *
     * @param winUrlsList  List
     * @param down_x       X
     * @param down_y       Y
     * @param up_x         X
     * @param up_y         Y
     * @param pixel_down_x X
     * @param pixel_down_y Y
     * @param pixel_up_x   X
     * @param pixel_up_y   Y
     * @param width        宽
     * @param height       高
     * @param actionDown   时间
     * @param actionUp     抬起时间
     */
    public static void fetchWinNoticeTrackingUrl(Context context, List<String> winUrlsList,
                                                 float down_x, float down_y, float up_x, float up_y,
                                                 float pixel_down_x, float pixel_down_y, float pixel_up_x, float pixel_up_y,
                                                 float width, float height, long actionDown, long actionUp, boolean target) {
        // Any Throwable, such as a null context during dp conversion, ends the whole batch
        // silently.
        try {
            // A null or empty list sends nothing.
            if (winUrlsList != null && !winUrlsList.isEmpty() && winUrlsList.size() > 0) {
                String xDown = String.valueOf((int) down_x);
                String yDown = String.valueOf((int) down_y);
                String xUp = String.valueOf((int) up_x);
                String yUp = String.valueOf((int) up_y);
                String xDownInt = String.valueOf((int) pixel_down_x);
                String yDownInt = String.valueOf((int) pixel_down_y);
                String xUpInt = String.valueOf((int) pixel_up_x);
                String yUpInt = String.valueOf((int) pixel_up_y);
                String xDownDpInt = String.valueOf(px2dip(context, pixel_down_x));
                String yDownDpInt = String.valueOf(px2dip(context, pixel_down_y));
                String xUpDpInt = String.valueOf(px2dip(context, pixel_up_x));
                String yUpDpInt = String.valueOf(px2dip(context, pixel_up_y));
                String rlWidth = String.valueOf((int) width);
                String rlHeight = String.valueOf((int) height);
                String actionDownInt = String.valueOf(actionDown);
                String actionUpInt = String.valueOf(actionUp);
                String widthDpInt = String.valueOf(px2dip(context, width));//dp
                String heightDpInt = String.valueOf(px2dip(context, height));//dp
                // Each impression URL gets the coordinates and sizes the caller supplied, then its
                // own asynchronous GET.
                for (int n = 0; n < winUrlsList.size(); n++) {
                    String upUrl = "";
                    if (TextUtils.isEmpty(upUrl)) {
                        upUrl = winUrlsList.get(n);
                    }
                    // The same token set and __SLD__ rule as the click path, so an impression URL
                    // may carry touch macros too.
                    String newUrl = upUrl
                            .replaceAll("__DOWN_X__", xDown)
                            .replaceAll("__DOWN_Y__", yDown)
                            .replaceAll("__UP_X__", xUp)
                            .replaceAll("__UP_Y__", yUp)
                            .replaceAll("__ABS_DOWN_X__", xDownInt)
                            .replaceAll("__ABS_DOWN_Y__", yDownInt)
                            .replaceAll("__ABS_UP_X__", xUpInt)
                            .replaceAll("__ABS_UP_Y__", yUpInt)
                            .replaceAll("__TS_END__", actionUpInt)
                            .replaceAll("__TS_START__", actionDownInt)
                            .replaceAll("__WIDTH__", rlWidth)
                            .replaceAll("__HEIGHT__", rlHeight)
                            .replaceAll("__DP_DOWN_X__", xDownDpInt)
                            .replaceAll("__DP_DOWN_Y__", yDownDpInt)
                            .replaceAll("__DP_UP_X__", xUpDpInt)
                            .replaceAll("__DP_UP_Y__", yUpDpInt)
                            .replaceAll("__DP_WIDTH__", widthDpInt)
                            .replaceAll("__DP_HEIGHT__", heightDpInt)
                            .replaceAll("__SLD__", target ? "0" : "2");
                    LogTag.d("clickEvent", "WinNotice-newUrl==" + newUrl);
                    // Results are only logged; a failed impression report is not retried.
                    OkHttpUtils.get().url(newUrl).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d("clickEvent", "isUploading" + "  " + "onError" + "---" + id);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogTag.d("clickEvent", "isUploading" + "  " + "onResponse" + response + "---" + id);
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * px  转 dip
     *
     * @param pxValue px
     * @return dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by screen density and adds 0.5 before the int cast, which rounds non-negative
        // values to the nearest integer. At density 2.0, 301 px gives 150.5 + 0.5, which is 151,
        // and 300 px gives 150. For a negative value, -3 px gives -1.5 + 0.5, which is -1.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     *  跳转网页
     * @param context 上下文
     * @param url 网址 URL
     */
    public static void skipWebview(Context context, String url) {
        // The activity class is looked up by name at run time; if it cannot be found or started,
        // the exception is swallowed and nothing opens.
        Intent toIntent;
        try {
            toIntent = new Intent();
            // The target activity is expected to read the page address from the "LOAD_URL" extra.
            toIntent.putExtra("LOAD_URL", url);
            toIntent.setClass(context, Class.forName("com.jalvario.sdk.helper.ArAdActivity"));
            // NEW_TASK allows starting from a non-Activity context, such as the application
            // context.
            toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(toIntent);

        } catch (Exception ignored) {
        }
    }

    /**
     * 读取本地配置（日志开关、接口地址）
     */
    public static void initLoad(){
        try{
            // Returns early and keeps the current defaults when the config location cannot be
            // checked or created.
            if(!ArAppEnvironment.checkAndMakeDir(ArAppEnvironment.getConfigFile())){
                return;
            }
            // A blank or missing config text leaves showLog and urlApi unchanged.
            String json=ArAppEnvironment.readConfigText();
            if(!TextUtils.isEmpty(json)){
                // Malformed JSON throws inside Gson, and the catch leaves the earlier values in
                // place. Otherwise showLog is always taken from the file, while urlApi changes
                // only for a non-empty base URL.
                ArConfigBean config=new Gson().fromJson(json,ArConfigBean.class);
                showLog=config.isLogType();
                if(!TextUtils.isEmpty(config.getBaseUrl())){
                    ARConstant.urlApi=config.getBaseUrl();
                }
            }
        }catch (Throwable ignored){
        }
    }

    /**
     * 批量请求
     */
    public static void urlReport(List<String> urlReport){
        // Sends each URL exactly as given, with no macro substitution, as separate asynchronous
        // GETs whose outcomes are ignored. A null or empty list is a no-op.
        try{
            if (urlReport!=null&&!urlReport.isEmpty()){
                for (int i=0;i<urlReport.size();i++){
                    final String urlOne=urlReport.get(i);
                    OkHttpUtils.get().url(urlOne).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                        @Override
                        public void onResponse(String response, int id) {

                        }
                    });
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * 安装应用程序
     *
     * @param filePath 文件路径
     */
    private static void installApk(Context context, String filePath) {
        // startActivity here is not guarded, so a failure propagates to clickEvent, the only
        // caller, whose catch absorbs it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, file URIs may not be shared with other apps, so a content URI is
        // built through a FileProvider helper loaded by class name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                ArFileProviderListener af = (ArFileProviderListener) Class.forName("com.jalvario.sdk.helper.ArFileProvider").newInstance();
                // The authority is the host package name plus ".fileprovider", which has to match
                // a provider declared in the host manifest for the URI to resolve.
                Uri contentUri = af.getUriFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
                // The read grant lets the installer open the content URI without needing storage
                // access of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } catch (Throwable ignored) {
            }
        } else {
            // Before Android N, a plain file URI to the APK is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
