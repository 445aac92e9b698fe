/*
 * Bridges self-served reward video and splash ads to the app's listeners. For reward video,
 * onAdLoad keeps the ApiBean. onAdShow then wraps it in an ArRewardViewGroup, publishes it through
 * the static ArRewardGroupContext map and starts a portrait or landscape activity picked by
 * orientation, falling back to a RewardDialog if that throws. When the video completes, a loading
 * view is shown the same way, always with the portrait activity. Close, error and next-request
 * paths dismiss any open dialog and finish the activity through a reflectively created instance.
 */
package com.jalvario.sdk.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalvario.sdk.R;
import com.jalvario.sdk.bean.ApiBean;
import com.jalvario.sdk.common.ArRewardActListener;
import com.jalvario.sdk.common.ArRewardDialogListener;
import com.jalvario.sdk.common.ArRewardGroupContext;
import com.jalvario.sdk.common.IAdRewardVideoListener;
import com.jalvario.sdk.common.IAdSplashListener;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.listener.ImageRewardListener;
import com.jalvario.sdk.helper.listener.ImageRewardLoadListener;
import com.jalvario.sdk.helper.listener.ImageRewardLoadSuccessListener;
import com.jalvario.sdk.helper.listener.SelfApiListener;
import com.jalvario.sdk.reward.ArRewardLadingViewGroup;
import com.jalvario.sdk.reward.ArRewardViewGroup;
import com.jalvario.sdk.reward.ArRewardViewHelper;
import com.jalvario.sdk.splash.SplashHeadAd;
import com.jalvario.sdk.splash.SplashParentIBiz;
import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.RewardDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArApiProcesser {
    private Context mContext;

    /**
     * 激励视频相关参数
     */
    Activity contextReward;
    /**
     * Filled from getRewardContex when the loading screen's activity is launched; only when it is
     * non-null does closing the loading view call finishRewoard.
     */
    private Activity contextLadingReward;
    /**
     * Context last given to onAdShow, set even when isLoad has already blocked a relaunch;
     * startRewardLoadingAct builds and launches the loading view with it, so it is null until
     * onAdShow has run.
     */
    Context contextRewordLoad;

    /**
     * Fallback play dialog, created only when starting the reward activity throws; the close,
     * error, completion and next-request paths each dismiss it if present.
     */
    RewardDialog rewardDialog = null;
    /**
     * Fallback loading dialog, created only when starting the loading activity throws; unlike
     * rewardDialog it is made cancelable, including by an outside touch.
     */
    private RewardDialog rewardLoadDialog = null;

    /**
     * Helper returned by the latest rewardApi call.
     */
    private ArRewardViewHelper ldRewardViewHelper;
    ArRewardViewGroup ldRewardViewGroup;
    ApiBean apiBean;
    /**
     * One-shot gate: the first onAdShow clears it, and every later onAdShow returns before
     * launching anything or calling rewardVideoListener.onAdShow.
     */
    boolean isLoad = true;
    private Activity activity;
    /**
     * Orientation from the last onAdShow; ARConstant.VERTICAL selects the portrait activity, any
     * other value the landscape one.
     */
    int videoOrientation;

    /**
     * rewardApi hands the activity stored here to ArRewardViewHelper; the Context constructor
     * leaves this field null.
     */
    public ArApiProcesser(Activity activity) {
        this.activity = activity;
    }

    public ArApiProcesser(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * finish激励页面
     */
    final void finishRewardAct() {
        // Loads the activity class matching videoOrientation and calls finishRewoard on a fresh
        // instance made by its no-argument constructor; any failure, such as a missing class or a
        // failed cast, is swallowed.
        try {
            Class<?> clazz;

            if (videoOrientation == ARConstant.VERTICAL) {
                LogTag.d("ArRewordViewUtil", "---竖屏: ");
                clazz = Class.forName("com.jalvario.sdk.reward.ArRewardPortraitADActivity");
            } else {
                LogTag.d("ArRewordViewUtil", "---横屏: ");
                clazz = Class.forName("com.jalvario.sdk.reward.ArRewardLandscapeADActivity");
            }

            ArRewardActListener rewardActListener = (ArRewardActListener) clazz.newInstance();
            rewardActListener.finishRewoard();
        } catch (Throwable e) {
        }
    }

    /**
     * 奖励领取确认弹窗
     */
    private void showRewardDialog() {
        // Chooses the class the same way as finishRewardAct and asks a fresh instance to show its
        // dialog; both cancel and sure do nothing, and any failure is swallowed.
        try {
            Class<?> clazz;
            if (videoOrientation == ARConstant.VERTICAL) {
                LogTag.d("ArRewordViewUtil", "---竖屏: ");
                clazz = Class.forName("com.jalvario.sdk.reward.ArRewardPortraitADActivity");
            } else {
                LogTag.d("ArRewordViewUtil", "---横屏: ");
                clazz = Class.forName("com.jalvario.sdk.reward.ArRewardLandscapeADActivity");
            }

            ArRewardActListener rewardActListener = (ArRewardActListener) clazz.newInstance();
            rewardActListener.showDialog(new ArRewardDialogListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void sure() {
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Calls onAdRequest at once, then returns a helper whose callbacks drive the rest of the flow;
     * the helper is also kept in ldRewardViewHelper.
     */
    public ArRewardViewHelper rewardApi(String placementId, final SelfApiListener apiListener, final IAdRewardVideoListener rewardVideoListener) {
        rewardVideoListener.onAdRequest();
        return ldRewardViewHelper = new ArRewardViewHelper(activity, placementId, new ImageRewardLoadSuccessListener() {
            @Override
            public void onAdLoad(ApiBean apiBean) {
                // Kept for onAdShow, which builds the view group from it, so onAdShow relies on
                // onAdLoad having run first.
                ArApiProcesser.this.apiBean = apiBean;
                rewardVideoListener.onAdLoad();
                apiListener.successAd();
            }

            @Override
            public void onAdShow(final Context act, final int orientation) {
                // Stored first so that the activity choice below and later finishRewardAct calls
                // use this orientation.
                ArApiProcesser.this.videoOrientation = orientation;

                // The view group is rebuilt on every onAdShow, even when isLoad then stops the
                // launch.
                ldRewardViewGroup = new ArRewardViewGroup(act, apiBean, new ImageRewardListener() {

                    @Override
                    public void onAdLoad() {

                    }

                    @Override
                    public void onAdShow(Context context) {

                    }

                    // Dismissing the dialog and finishing the activity both happen before the app
                    // hears onAdClose; the same cleanup repeats in onAdError, onVideoCompleted and
                    // requestNext.
                    @Override
                    public void onAdClose() {
                        if (rewardDialog != null) {
                            rewardDialog.dismiss();
                        }

                        if (contextReward != null) {
                            finishRewardAct();
                        }
                        rewardVideoListener.onAdClose();
                    }

                    @Override
                    public void onAdBarClick() {
                        rewardVideoListener.onClick();
                    }

                    @Override
                    public void onAdError(String error) {
                        if (rewardDialog != null) {
                            rewardDialog.dismiss();
                        }

                        if (contextReward != null) {
                            finishRewardAct();
                        }
                        rewardVideoListener.onNoAD(error);
                    }

                    @Override
                    public void showDialog() {

                    }

                    @Override
                    public void onVideoCompleted(String packageName, String endImgUrl, String iconUrl, String buttonText, String title, String clickAdUrl, String deeplink, int interactionType, String clickPage, List<String> downloadUrls, List<String> downloadedUrls, List<String> winNoticeUrls, List<String> clickUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> deepNoInstalledUrls, List<String> deepInstalledUrls, List<String> openDpUrls) {
                        // Completion is reported first, then the play screen closes and the
                        // loading view built from the end-card data replaces it.
                        rewardVideoListener.onVideoComplete();

                        if (rewardDialog != null) {
                            rewardDialog.dismiss();
                        }

                        if (contextReward != null) {
                            finishRewardAct();
                        }

                        startRewardLoadingAct(packageName, endImgUrl, iconUrl, buttonText, title, clickAdUrl, deeplink, interactionType, clickPage, downloadUrls, downloadedUrls, winNoticeUrls, clickUrls, installUrls, installedUrls, deeplinkUrls, deepNoInstalledUrls, deepInstalledUrls, openDpUrls, rewardVideoListener);
                    }

                    @Override
                    public void requestNext() {
                        if (rewardDialog != null) {
                            rewardDialog.dismiss();
                        }

                        if (contextReward != null) {
                            finishRewardAct();
                        }
                    }
                });
                try {
                    contextRewordLoad = act;
                    // A second show on this processer stops here, with only contextRewordLoad
                    // updated.
                    if (!isLoad) {
                        return;
                    }
                    isLoad = false;

                    if (null != ldRewardViewGroup) {
                        try {
                            LogTag.d("ArRewordViewUtil", "---Activity: orientation--" + orientation);
                            Map<String, ArRewardViewGroup> map = new HashMap<String, ArRewardViewGroup>();
                            map.put("arRewardViewGroup", ldRewardViewGroup);

                            // The new map replaces any previous one in the shared static field, so
                            // only the latest view group is reachable under the key put in the
                            // intent below.
                            ArRewardGroupContext.rewardMap = map;
                            Intent intent = new Intent();
                            Class<?> clazz;
                            if (videoOrientation == ARConstant.VERTICAL) {
                                LogTag.d("LDRewordViewUtil", "---竖屏: ");
                                clazz = Class.forName("com.jalvario.sdk.reward.ArRewardPortraitADActivity");
                            } else {
                                LogTag.d("LDRewordViewUtil", "---横屏: ");
                                clazz = Class.forName("com.jalvario.sdk.reward.ArRewardLandscapeADActivity");
                            }

                            ArRewardActListener rewardActListener = (ArRewardActListener) clazz.newInstance();
                            // contextReward takes whatever getRewardContex returns on this fresh
                            // instance; a non-null value lets the close and error paths call
                            // finishRewardAct.
                            contextReward = rewardActListener.getRewardContex();

                            intent.putExtra("map_key", "arRewardViewGroup");
                            intent.setClass(act, clazz);
                            // FLAG_ACTIVITY_NEW_TASK is needed when act is not an Activity, since
                            // Android will not start an activity from a plain Context without it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            act.startActivity(intent);
                        } catch (Throwable e) {
                            // Reached when the class is missing, the cast fails or startActivity
                            // throws; the view group is then shown in a dialog set as not
                            // cancelable, even by an outside touch.
                            LogTag.d("ArRewordViewUtil", "---dialog");
                            rewardDialog = new RewardDialog(act, R.style.ar_rews_dialog, ldRewardViewGroup, false, rewardVideoListener);
                            rewardDialog.setCancelable(false);
                            rewardDialog.setCanceledOnTouchOutside(false);
                            if (rewardDialog != null) {
                                rewardDialog.show();
                            }
                        }
                    }
                    // Reported after either the activity launch or the dialog fallback; if the
                    // fallback itself throws, the outer catch reports onNoAD instead.
                    rewardVideoListener.onAdShow();
                } catch (Throwable e) {
                    rewardVideoListener.onNoAD("请重新加载广告");
                }
            }

            @Override
            public void requestNext(String error) {
                // The app hears the error before any dialog or activity is closed.
                rewardVideoListener.onNoAD(error);
                if (rewardDialog != null) {
                    rewardDialog.dismiss();
                }
                if (contextReward != null) {
                    finishRewardAct();
                }
            }
        });
    }

    final void startRewardLoadingAct(String packageName, String endImgUrl, String iconUrl, String buttonText, String title, String clickAdUrl, String deeplink, int interactionType, String clickPage,
                                     List<String> downloadUrls, List<String> downloadedUrls, List<String> winNoticeUrls, List<String> clickUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> deepNoInstalledUrls, List<String> deepInstalledUrls, List<String> openDpUrls, IAdRewardVideoListener listener) {
        // Local variable of a different type that shadows the ldRewardViewGroup field; the field
        // keeps the play view group.
        ArRewardLadingViewGroup ldRewardViewGroup;
        try {
            // Uses contextRewordLoad from onAdShow; if building the loading view throws, the
            // method returns without showing anything or telling the listener.
            ldRewardViewGroup = new ArRewardLadingViewGroup(contextRewordLoad, packageName, endImgUrl, iconUrl, buttonText, title, clickAdUrl, deeplink, interactionType, clickPage,
                    downloadUrls, downloadedUrls, winNoticeUrls, clickUrls, installUrls, installedUrls,
                    deeplinkUrls, deepNoInstalledUrls, deepInstalledUrls, openDpUrls, listener, new ImageRewardLoadListener() {

                @Override
                public void onAdCloseDismess() {
                    if (rewardLoadDialog != null) {
                        rewardLoadDialog.dismiss();
                    }
                    if (contextLadingReward != null) {

                        try {
                            // The loading screen is always launched with the portrait class, so it
                            // is also finished through that class regardless of videoOrientation.
                            String clasPath = "com.jalvario.sdk.reward.ArRewardPortraitADActivity";
                            Class<?> clazz = Class.forName(clasPath);

                            ArRewardActListener rewardActListener = (ArRewardActListener) clazz.newInstance();
                            rewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        } catch (Throwable e) {
            return;
        }

        try {
            LogTag.d("ArRewordViewUtil", "---loading--activity");
            Map map = new HashMap<>();
            map.put("arRewardViewGroup", ldRewardViewGroup);

            // Replaces the map that held the play view group under the same key.
            ArRewardGroupContext.rewardMap = map;
            Intent intent = new Intent();
            Class<?> clazz = Class.forName("com.jalvario.sdk.reward.ArRewardPortraitADActivity");

            ArRewardActListener rewardActListener = (ArRewardActListener) clazz.newInstance();
            // A non-null result here is what lets onAdCloseDismess finish the loading activity
            // later.
            contextLadingReward = rewardActListener.getRewardContex();

            intent.putExtra("map_key", "arRewardViewGroup");
            intent.setClass(contextRewordLoad, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextRewordLoad.startActivity(intent);
        } catch (Throwable e) {
            // Any failure while building or showing the fallback dialog is swallowed.
            try {
                LogTag.d("ArRewordViewUtil", "---loading--dialog");
                rewardLoadDialog = new RewardDialog(contextRewordLoad, R.style.ar_rews_dialog, ldRewardViewGroup, false, listener);
                if (rewardLoadDialog != null) {
                    rewardLoadDialog.setCancelable(true);
                    rewardLoadDialog.setCanceledOnTouchOutside(true);
                }
                if (rewardLoadDialog != null) {
                    rewardLoadDialog.show();
                }
            } catch (Throwable e1) {
            }
        }
    }

    /**
     * Calls onAdRequest before constructing SplashHeadAd, then returns it with an adapter that
     * maps its callbacks onto splashAdListener; the activity parameter here is independent of the
     * field used by rewardApi.
     */
    public SplashHeadAd splashApi(Activity activity, ViewGroup viewGroup, String placementId, final SelfApiListener apiListener, final IAdSplashListener splashAdListener) {
        splashAdListener.onAdRequest();
        SplashParentIBiz sb = new SplashParentIBiz() {

            @Override
            public void onSuccess() {
                LogTag.d("Splashad  splashApi", "onSuccess");
                splashAdListener.onAdLoad();
            }

            @Override
            public void onFailed(String message) {
                LogTag.d("Splashad  splashApi", "onFailed" + message);
                splashAdListener.onNoAd(message);
            }

            @Override
            public void onShow() {
                LogTag.d("Splashad  splashApi", "onShow");
                // For splash, apiListener.successAd fires on show, whereas rewardApi calls it on
                // load.
                apiListener.successAd();
                splashAdListener.onAdShow();
            }

            @Override
            public void onClicked() {
                splashAdListener.onClick();
            }

            @Override
            public void onDismiss() {
                splashAdListener.onAdDismissed();
            }
        };
        return new SplashHeadAd(activity, viewGroup, sb, placementId);
    }
}
