package com.jalvario.sdk.helper.listener;

import android.content.Context;

import java.util.List;

/** Events of the reward video view group (ArRewardViewGroup). */
public abstract class ImageRewardListener {
    /**
     * Every event here is abstract except onRewardVertify, whose empty body makes overriding it
     * optional. onVideoCompleted has many List<String> arguments that compile in any order, so
     * keep them in the documented sequence.
     */
    public abstract void onAdLoad();

    public abstract void onAdShow(Context context);

    public abstract void onAdClose();

    public abstract void onAdBarClick();

    public abstract void onAdError(String error);

    public abstract void showDialog();

    /** The video ran to its end (ArRewardViewGroup calls it before onVideoCompleted). */
    public void onRewardVertify(String msg) {
    }

    /**
     * The video is over; the arguments are what the end card (ArRewardLadingViewGroup) is built from, in the order
     * ArRewardViewGroup hands them: package name, end image, icon, button text, title, click URL, deeplink,
     * interaction type, click page, then the download, downloaded, win-notice, click, install, installed, deeplink,
     * deeplink-not-installed, deeplink-installed and open-deeplink tracking URLs.
     */
    public abstract void onVideoCompleted(String packageName, String endImgUrl, String iconUrl, String buttonText,
                                          String title, String clickAdUrl, String deeplink, int interactionType, String clickPage,
                                          List<String> downloadUrls, List<String> downloadedUrls,
                                          List<String> winNoticeUrls, List<String> clickUrls,
                                          List<String> installUrls, List<String> installedUrls,
                                          List<String> deeplinkUrls, List<String> deepNoInstalledUrls,
                                          List<String> deepInstalledUrls, List<String> openDpUrls);

    public abstract void requestNext();
}
