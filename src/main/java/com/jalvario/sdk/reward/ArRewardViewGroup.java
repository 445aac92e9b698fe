/*
 * Plays a rewarded video ad described by an ApiBean, overlays a detail bar and a skip label, and
 * fires tracking URLs on load, playback progress, pause, skip and click. The constructor inflates
 * the layout and runs loadAd, which hands off to reflux for anything other than creative type 5,
 * sorts monitor URLs by type code in loadUrl, then addAd attaches the layout and starts the
 * VideoView. This object receives the MediaPlayer callbacks: onPrepared resumes at the saved
 * position and starts an AdMediaPlayerProgressChecker thread, and both natural completion and
 * skipping end in listener.onVideoCompleted. Touch coordinates and times recorded on the detail
 * bar are shared fields sent with every tracking call.
 */
package com.jalvario.sdk.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalvario.sdk.R;
import com.jalvario.sdk.bean.ApiBean;
import com.jalvario.sdk.helper.ArRewardHelper;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.animations.AnimationManager;
import com.jalvario.sdk.helper.listener.ImageRewardListener;
import com.jalvario.sdk.okhttp.OkHttpUtils;
import com.jalvario.sdk.okhttp.callback.BitmapCallback;
import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.VideoTipDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ArRewardViewGroup extends ViewGroup implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * These four start at -999 and are only overwritten by a touch on the detail bar, so any
     * tracking fired before a touch carries -999 for them.
     */
    public float dX = -999;
    public float dY = -999;
    public float uX = -999;
    public float uY = -999;

    /**
     * Set from getX/getY on the same touches, so relative to the touched bar rather than the
     * screen.
     */
    public float reDownX = -999;
    public float reDowny = -999;
    public float reUpX = -999;
    public float reUpY = -999;

    private TextView countDownView;
    private ProgressBar progressLoading;
    private RelativeLayout layoutVideoDetail;
    private ImageView imageIcon;
    private TextView tvTitle;
    private TextView tvMsg;
    private VideoView videoView;
    private View layoutMain;
    private ProgressBar mPbVideoProgress;

    /**
     * Replaced in each onPrepared after the previous one is cancelled; cancel only clears a flag,
     * so an old thread exits at its next loop check.
     */
    private AdMediaPlayerProgressChecker checker;
    private String TAG = "ArRewardViewGroup";

    /**
     * The end* values and the link fields are forwarded to onVideoCompleted and also drive the
     * end-of-video link in openLinkAddress.
     */
    private String endTitle, endDesc, endIconUrl, endImgUrl, endButtonUrl, clickPage, deepLink, packageName;

    private int creatType,interactionType;

    /**
     * These two start as empty lists; every other URL list stays null until loadUrl finds a
     * monitor with its type code.
     */
    private List<String> win_notice_url = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    private List<String> downloadUrl;
    private List<String> downloadedUrl;
    private List<String> installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls;

    private List<String> videoStTrackingUrls, videoTTrackingUrls, videoFTrackingUrls, videoSEVTrackingUrls, videoEndTrackingUrls, videoSkipTrackingUrls;
    private List<String> videoStopTrackingUrls, videoContinueTrackingUrls, videoLoadSuccessTrackingUrls;

    /**
     * One-shot flags so each load, win and progress event is reported at most once per instance,
     * even if onPrepared or the checker runs several times.
     */
    private boolean isLoadSu = false, isWinNotice = false, isLoadSt = false, isLoadTT = false, isLoadFt = false, isLoadSEV = false, isLoadEndd = false,isShowCustom=false;
    /**
     * Never changed in this class, so every tracking and click call passes true.
     */
    private boolean click = true;
    /**
     * seek is a playback position in milliseconds, written by the checker thread and on
     * ACTION_DOWN, and read by onPrepared to resume; childHeight and childWidth come from
     * onMeasure.
     */
    private int seek, childHeight, childWidth;
    private long downTime = 0l;
    private long upTime = 0l;
    private int children;
    private int skipSeconds;
    /**
     * Static, so the value is shared by all instances; zero disables progress reporting in the
     * checker, and it is only assigned when the ad has end images.
     */
    private static int durationCountTime;
    private static List<ApiBean.Monitor> progressTrackingBeanList;

    private ApiBean apiBean;
    private ImageRewardListener listener;
    private Context activity;

    /**
     * All loading happens synchronously inside the constructor via initView; the listener may be
     * null, which most call sites check before use.
     */
    public ArRewardViewGroup(Context context, ApiBean apiBean, ImageRewardListener listener) {
        super(context);
        this.activity = context;
        this.apiBean = apiBean;
        this.listener = listener;
        initView();
    }


    /**
     * The three listeners are registered before setVideoURI so preparation, error and completion
     * come back to this object; the inflated layout becomes the group's only child here, and
     * VideoView.start before preparation only records that playback should begin once prepared.
     */
    private void addAd(String videoUrl) {
        try {
            Uri uri = Uri.parse(videoUrl);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setVideoURI(uri);
            addView(layoutMain);
            invalidate();
            videoView.start();
        } catch (Exception e) {
            // Any exception while parsing or attaching is reported as an ad error with a fixed
            // message instead of propagating out of the constructor.
            if (listener != null)
                listener.onAdError("视频格式错误");
        }
    }

    /**
     * Sends click tracking first, then opens clickPage, passing the deep link when present or an
     * empty string otherwise; nothing is opened when clickPage is empty.
     */
    private void checkUpclickView() {
        try {
            if (clickUrls != null && !clickUrls.isEmpty())
                ARConstant.fetchClickTrackingUrl(activity, clickUrls, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, click);

            if (!TextUtils.isEmpty(clickPage)) {
                if (TextUtils.isEmpty(deepLink))
                    clickLoadPage("", clickPage);
                else
                    clickLoadPage(deepLink, clickPage);
            }
        } catch (Throwable activityNotFoundException) {

        }
    }

    /**
     * Delegates the open to ARConstant.clickEvent together with all gesture data, interaction type
     * and install and deep-link tracking lists, and swallows its exceptions.
     */
    private void clickLoadPage(String deeplink, String clickPage) {
        try {
            LogTag.d(TAG, "downX==" + dX + "---" + dY + "---" + uX + "---" + uY + "----" + childWidth + childHeight);
            ARConstant.clickEvent(packageName, deeplink, clickPage, activity.getApplicationContext(), interactionType, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, downloadUrl, downloadedUrl, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls, click);
        } catch (Exception e) {

        }
    }

    private void initView() {
            // Inflated with attachToRoot false, so nothing is shown until addAd adds it; if loadAd
            // rejects the ad the group stays empty and measures 0 by 0.
            layoutMain = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.ar_reward_layout, this, false);
            videoView = layoutMain.findViewById(R.id.ar_videoView);
            countDownView = layoutMain.findViewById(R.id.ar_count_view);
            progressLoading = layoutMain.findViewById(R.id.ar_progress_loading);
            layoutVideoDetail = layoutMain.findViewById(R.id.ar_layout_video_detail);
            imageIcon = layoutMain.findViewById(R.id.ar_image_icon);
            tvTitle = layoutMain.findViewById(R.id.ar_tv_title);
            tvMsg = layoutMain.findViewById(R.id.ar_tv_msg);
            mPbVideoProgress = layoutMain.findViewById(R.id.ar_wm_progress_bar);
            countDownView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before the skip threshold, skipping needs confirmation: with skipSeconds 5
                    // and seek 3000, 3000 <= 5000 opens the dialog; with skipSeconds 0 the else
                    // branch always skips at once.
                    if (skipSeconds > 0 && seek <= skipSeconds * 1000) {
                        setProgressTrackingUrl(videoStopTrackingUrls);
                        videoView.pause();
                        new VideoTipDialog(ArRewardHelper.activity, new VideoTipDialog.DelInterFace() {
                            @Override
                            public void DelSure() {
                                setProgressTrackingUrl(videoSkipTrackingUrls);
                                complate();
                            }

                            @Override
                            public void DelCancel() {
                                setProgressTrackingUrl(videoContinueTrackingUrls);
                                videoView.start();
                            }
                        }).show();
                    } else {
                        // Past the threshold the skip is reported and playback paused before
                        // completion is handed to the listener.
                        setProgressTrackingUrl(videoSkipTrackingUrls);
                        videoView.pause();
                        complate();
                    }
                }
            });
            // Runs last so every view reference above is set before loadAd touches
            // layoutVideoDetail or the VideoView.
            loadAd(apiBean);
    }

    /**
     * The listener is notified of the click before tracking is sent and the target page is opened.
     */
    private void isClickReport() {
        if (listener != null)
            listener.onAdBarClick();
        checkUpclickView();
    }

    private void loadAd(ApiBean apiBean) {
            // A null bean, a non-200 code, a missing ad or a creative type other than 5 all end in
            // reflux without adding any child view.
            if (apiBean == null) {
                reflux();
                return;
            }
            ApiBean.WxadBean wxadBean = apiBean.getAd();
            LogTag.d(TAG, "v2.api    solidContent onResponse   ");
            if (apiBean.getCode() == 200 && wxadBean != null) {
                creatType = wxadBean.getCreativeType();
                if (creatType != 5) {
                    reflux();
                    return;
                }

                // getVideo() is dereferenced without a check, so a type-5 ad is expected to carry
                // a video object.
                ApiBean.Video video = wxadBean.getVideo();
                String videoUrl = video.getUrl();
                skipSeconds = video.getSkipSeconds();

                // Only when end images exist does videoExtIsNull become false and
                // durationCountTime get set; without them completion opens the end link instead of
                // granting the reward, and durationCountTime keeps its previous value, which is 0
                // until some instance sets it.
                if (video.getEndImgUrl() != null && video.getEndImgUrl().size() > 0) {
                    videoExtIsNull = false;
                    endImgUrl = video.getEndImgUrl().get(0);
                    endDesc = video.getButtonText();
                    durationCountTime = video.getDuration();
                    if (wxadBean.getMonitors() != null)
                        progressTrackingBeanList = wxadBean.getMonitors();
                }

                // In a fresh instance endButtonUrl is still null here, so it always takes the ad's
                // click URL, which then decides whether the detail bar is shown, animated and
                // wired for touches.
                if (TextUtils.isEmpty(endButtonUrl))
                    endButtonUrl = wxadBean.getClickAdUrl();
                endTitle = wxadBean.getTitle();
                endIconUrl = wxadBean.getIconUrl();

                if (!TextUtils.isEmpty(endButtonUrl))
                    layoutVideoDetail.setVisibility(View.VISIBLE);
                else
                    layoutVideoDetail.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(endButtonUrl)) {
                    AnimationManager.startAnimation(layoutVideoDetail);
                    upLoadIcon();
                }

                // loadUrl must run before addAd so the win-notice and load-success lists are
                // filled when onPrepared reports them.
                if (!TextUtils.isEmpty(videoUrl)) {
                    loadUrl(wxadBean);
                    addAd(videoUrl);
                } else {
                    if (listener != null)
                        listener.onAdError("视频链接为空，暂无广告");
                    reflux();
                }
            } else {
                reflux();
            }
    }


    /**
     * Each monitor's type code selects the field its URL list goes to; a later monitor with the
     * same code replaces the earlier list and unknown codes are ignored.
     */
    private void loadUrl(ApiBean.WxadBean wxadBean) {
        List<ApiBean.Monitor> monitors = wxadBean.getMonitors() != null ? wxadBean.getMonitors() : new ArrayList<ApiBean.Monitor>();
        for (ApiBean.Monitor monitor : monitors) {
            if (monitor.getType()==1) {
                win_notice_url = monitor.getUrls();
            } else if (monitor.getType()==2) {
                clickUrls = monitor.getUrls();
            } else if (monitor.getType()==3) {
                downloadUrl = monitor.getUrls();
            } else if (monitor.getType()==4) {
                downloadedUrl = monitor.getUrls();
            } else if (monitor.getType()==5) {
                installTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==6) {
                installedTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==7) {
                openDpTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==17) {
                deeplinkTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==18) {
                deepNoInstalledUrls = monitor.getUrls();
            } else if (monitor.getType()==19) {
                deepInstalledUrls = monitor.getUrls();
            } else if (monitor.getType()==31) {
                videoStTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==32) {
                videoTTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==33) {
                videoFTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==34) {
                videoSEVTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==35) {
                videoEndTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==36) {
                videoSkipTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==43) {
                videoStopTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==44) {
                videoContinueTrackingUrls = monitor.getUrls();
            } else if (monitor.getType()==39) {
                videoLoadSuccessTrackingUrls = monitor.getUrls();
            }
        }

        interactionType = wxadBean.getInteractionType();
        // Interaction type 3 uses the ad's download URL as the page to open; every other type uses
        // its click URL.
        if (interactionType==3) {
            clickPage = wxadBean.getDownloadUrl();
        } else {//直接跳落地页和表单都用点击链接
            clickPage = wxadBean.getClickAdUrl();
        }
        deepLink = wxadBean.getDeeplink();
        packageName = wxadBean.getPackageName();
    }

    /**
     * Stays true unless loadAd finds end images, and picks between opening the end link and
     * reporting the reward in onCompletion.
     */
    private boolean videoExtIsNull = true;

    // Asks the listener for the next ad and tears down this one.
    private void reflux() {
        // Teardown only happens when a listener exists; with a null listener the view keeps its
        // children and the checker keeps running.
        if (listener != null) {
            listener.requestNext();
            if (checker != null)
                checker.cancel();
            // Removes children without requesting a new layout; invalidate then redraws the now
            // empty group.
            removeAllViewsInLayout();
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the polling thread once the view leaves the window; the VideoView itself is not
        // stopped here.
        super.onDetachedFromWindow();
        if (checker != null)
            checker.cancel();
    }

    public void complate() {
        // Forwards every end-card and tracking field; unlike the other callbacks it dereferences
        // listener directly, so a non-null listener is required.
        listener.onVideoCompleted(packageName, endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage, downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogTag.d(TAG, "onCompletion---");
        // Cancelling first keeps the checker from updating progress or the skip label after
        // playback has ended.
        if (checker != null)
            checker.cancel();
        try {
            // With no end images the ad opens its end link and neither the reward nor completion
            // is reported.
            if (videoExtIsNull) {
                openLinkAddress();
                return;
            }
            // The reward is reported with an empty string before completion, and only if the
            // player has actually stopped; any exception is swallowed.
            if (!mp.isPlaying()) {
                listener.onRewardVertify("");
                listener.onVideoCompleted(packageName, endImgUrl, endIconUrl, endDesc, endTitle, endButtonUrl, deepLink, interactionType, clickPage, downloadUrl, downloadedUrl, win_notice_url, clickUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls, deepNoInstalledUrls, deepInstalledUrls, openDpTrackingUrls);
            }
        } catch (Exception e) {

        }
    }

    private void openLinkAddress() {
        // Does nothing when endButtonUrl is empty; otherwise opens it with the deep link when one
        // exists.
        if (!TextUtils.isEmpty(endButtonUrl))
            if (TextUtils.isEmpty(deepLink))
                clickLoadPage("", endButtonUrl);
            else
                clickLoadPage(deepLink, endButtonUrl);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogTag.d(TAG, "onError---");
        String error = "UNKNOW";
        // Only the extra code is inspected; any value outside these four cases leaves the text as
        // UNKNOW.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                error = "File or network related operation errors";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                error = "Bitstream is not conforming to the related coding standard or file spec";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                error = "Some operation takes too long to complete, usually more than 3-5 seconds";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                error = "the media framework does not support the file";
                break;
        }

        progressLoading.setVisibility(GONE);
        if (listener != null)
            listener.onAdError(error);
        if (checker != null)
            checker.cancel();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays children side by side using the first child's measured size, only when the bounds
        // changed: two children 1080 wide go at x 0 and x 1080.
        if (changed) {
            int offset = 0;
            for (int i = 0; i < children; ++i) {
                View child = getChildAt(i);
                child.layout(offset, 0, offset + childWidth, childHeight);
                offset += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call gives a default measurement that is then overwritten; children are
        // measured with the parent's own specs, and the group's width is the first child's width
        // times the child count, so one 1080 by 1920 child gives 1080 by 1920.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        children = getChildCount();
        if (children == 0) {
            setMeasuredDimension(0, 0);
        } else {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            View child = getChildAt(0);
            childHeight = child.getMeasuredHeight();
            childWidth = child.getMeasuredWidth();
            setMeasuredDimension(childWidth * children, childHeight);
        }
    }

    /**
     * Runs each time the player prepares; a positive seek resumes there, using SEEK_CLOSEST on API
     * 26 and later to land on the exact position rather than a nearby sync frame.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            LogTag.d(TAG, "onPrepared1---" + seek
            );
            // The old checker is cancelled before a new one is created so only one thread updates
            // progress at a time.
            if (checker != null)
                checker.cancel();

            if (seek > 0) {
                LogTag.d(TAG, "onPrepared--seekTo1-" + seek);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    mp.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
                else
                    mp.seekTo(seek);
            }

            checker = new AdMediaPlayerProgressChecker(this);
            checker.start();
            mp.start();

            progressLoading.setVisibility(GONE);

            // The flags keep these reports to once per instance even when preparation happens
            // again.
            if (!isLoadSu) {
                LogTag.d(TAG, "isLoadSu---" + isLoadSu);
                isLoadSu = true;
                setProgressTrackingUrl(videoLoadSuccessTrackingUrls);
            }

            if (!isWinNotice) {
                LogTag.d(TAG, "isWinNotice---" + isWinNotice);
                isWinNotice = true;
                setProgressTrackingUrl(win_notice_url);
            }
        } catch (Exception e) {
            // Any failure during preparation or reporting is sent as an ad error with a fixed
            // message.
            if (listener != null)
                listener.onAdError("播放异常");
        }
    }

    /**
     * Used for every playback event, not only win notices; the list may be null, and any exception
     * from the request is swallowed.
     */
    private void setProgressTrackingUrl(List<String> progressTrackingUrls) {
        try {
            ARConstant.fetchWinNoticeTrackingUrl(activity.getApplicationContext(), progressTrackingUrls, dX, dY, uX, uY, reDownX, reDowny, reUpX, reUpY, childWidth, childHeight, downTime, upTime, click);
        }catch (Exception e){

        }

    }

    private void upLoadIcon() {
        try {
            // Text views are only overwritten when the field is non-empty, so layout defaults
            // remain otherwise.
            if (!TextUtils.isEmpty(endTitle)) {
                tvTitle.setText("" + endTitle);
            }
            if (!TextUtils.isEmpty(endDesc)) {
                tvMsg.setText("" + endDesc);
            }
            if (!TextUtils.isEmpty(endIconUrl)) {
                // The icon is fetched asynchronously; on failure or a null bitmap the image view
                // keeps whatever it showed before.
                OkHttpUtils.get().url(endIconUrl).build().execute(new BitmapCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        if (bitmap != null)
                            imageIcon.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
            }

            // Returning true consumes every event so the bar also receives ACTION_UP, which is
            // where the click is reported.
            layoutVideoDetail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The position is saved on press so onPrepared can resume there if the
                            // player has to prepare again.
                            if (videoView != null && videoView.isPlaying()) {
                                seek = videoView.getCurrentPosition();
                                if ((!TextUtils.isEmpty(endButtonUrl) && interactionType == 1) || interactionType == 2) {//视频跳落地页和表单就停止
                                    videoView.pause();
                                }
                            }
                            // dX and dY receive the raw screen coordinates and reDown* the
                            // coordinates relative to the bar, with the press time for later
                            // tracking.
                            dX = motionEvent.getRawX();
                            dY = motionEvent.getRawY();

                            reDownX = motionEvent.getX();
                            reDowny = motionEvent.getY();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            try {

                                // The matching release coordinates and time complete the gesture
                                // data sent with click tracking.
                                uX = motionEvent.getRawX();
                                uY = motionEvent.getRawY();

                                reUpX = motionEvent.getX();
                                reUpY = motionEvent.getY();

                                upTime = System.currentTimeMillis();
                            } catch (Exception e) {
                            }
                            // Any press and release counts as a click, whatever the distance moved
                            // or time held.
                            isClickReport();
                            break;
                    }
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Polls the VideoView every 100 ms off the main thread and posts progress, tracking and
     * skip-label updates through a Handler bound to the looper of the thread that constructs it.
     */
    public class AdMediaPlayerProgressChecker extends Thread {
        /**
         * Volatile so a cancel from the main thread is seen by the polling loop without extra
         * locking.
         */
        volatile boolean isStarted = false;
        final Handler handler = new Handler();
        ArRewardViewGroup adMediaPlayer;

        public AdMediaPlayerProgressChecker(ArRewardViewGroup adMediaPlayer) {
            this.adMediaPlayer = adMediaPlayer;
        }

        public void cancel() {
            isStarted = false;
        }

        @Override
        public void run() {
            while (isStarted) {
                try {
                    if (adMediaPlayer.videoView != null && adMediaPlayer.videoView.isPlaying()) {
                        int finalDuration = adMediaPlayer.videoView.getDuration();
                        // A duration of 0 or less, before the length is known, skips the sample
                        // and avoids dividing by zero below.
                        if (finalDuration > 0) {
                            adMediaPlayer.seek = adMediaPlayer.videoView.getCurrentPosition();
                            handler.post(new Runnable() {
                                public void run() {
                                    // Integer percent of the current position: 15000 of 30000
                                    // gives 50. The windows are exclusive, so reports fire between
                                    // 1 and 9, 21 and 29, 41 and 49, 61 and 69, and above 95; with
                                    // 100 ms sampling a 30 second video spends about 2.7 seconds
                                    // in each of the middle windows.
                                    int percent = (adMediaPlayer.seek * 100) / finalDuration;
                                    adMediaPlayer.mPbVideoProgress.setProgress(percent);
                                    if (durationCountTime != 0) {
                                        if (percent > 0 && percent < 10 && !isLoadSt) {
                                            isLoadSt = true;
                                            setProgressTrackingUrl(videoStTrackingUrls);
                                            LogTag.d(TAG, "视频开始上报");
                                        } else if (percent > 20 && percent < 30 && !isLoadTT) {
                                            isLoadTT = true;
                                            setProgressTrackingUrl(videoTTrackingUrls);
                                            LogTag.d(TAG, "25%视频上报");
                                        } else if (percent > 40 && percent < 50 && !isLoadFt) {
                                            isLoadFt = true;
                                            setProgressTrackingUrl(videoFTrackingUrls);
                                            LogTag.d(TAG, "50%视频上报");
                                        } else if (percent > 60 && percent < 70 && !isLoadSEV) {
                                            isLoadSEV = true;
                                            setProgressTrackingUrl(videoSEVTrackingUrls);
                                            LogTag.d(TAG, "75%视频上报");
                                        } else if (percent > 95 && !isLoadEndd) {
                                            isLoadEndd = true;
                                            setProgressTrackingUrl(videoEndTrackingUrls);
                                            LogTag.d(TAG, "完成视频上报");
                                        }
                                    }

                                    // After 6 seconds the label switches background once and shows
                                    // the whole seconds left: duration 30000 and seek 12500 give
                                    // 30 - 12 = 18.
                                    if (seek > 6000) {
                                        if(!isShowCustom){
                                            isShowCustom=true;
                                            countDownView.setBackgroundResource(R.drawable.ar_btncorner);
                                        }
                                        countDownView.setText("跳过 " + (finalDuration / 1000 - seek / 1000));
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    // An interrupt is ignored here, so only cancel, which clears isStarted, ends
                    // the loop.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
        }

        /**
         * The flag is set before the thread starts so the loop's first check sees true and the
         * thread does not exit immediately.
         */
        public synchronized void start() {
            isStarted = true;
            super.start();
        }
    }
}
