package com.jalvario.sdk.helper.listener;

import android.content.Context;

import java.util.List;

/** Events of the reward video view group (ArRewardViewGroup). */
public abstract class ImageRewardListener {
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
    public abstract void onVideoCompleted(String channel, String id, String title, String des, String iconUrl,
                                          String imageUrl, String deeplink, int endType, String finishUrl,
                                          List<String> tracking_url_list1, List<String> tracking_url_list2,
                                          List<String> tracking_url_list3, List<String> tracking_url_list4,
                                          List<String> tracking_url_list5, List<String> tracking_url_list6,
                                          List<String> tracking_url_list7, List<String> tracking_url_list8,
                                          List<String> tracking_url_list9, List<String> tracking_url_list10);

    public abstract void requestNext();
}
