/*
 * Inflates the end-card layout, fills in title and button text when given, loads the end image and
 * icon over HTTP, and records the latest touch on the image or button so that clicks can be
 * reported with coordinates and times. The constructor does all the setup; after it, onClick is
 * the only path. A close click notifies both listeners; any other click notifies the ad listener,
 * sends click tracking, then hands the stored URLs and touch data to ARConstant.clickEvent. The
 * tracking lists are kept exactly as they were passed in.
 */
package com.jalvario.sdk.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvario.sdk.R;
import com.jalvario.sdk.common.IAdRewardVideoListener;
import com.jalvario.sdk.helper.LogTag;
import com.jalvario.sdk.helper.listener.ImageRewardLoadListener;
import com.jalvario.sdk.okhttp.OkHttpUtils;
import com.jalvario.sdk.okhttp.callback.BitmapCallback;
import com.jalvario.sdk.util.ARConstant;

import java.util.List;

import okhttp3.Call;

/**
 * The end card shown after the reward video: the end image, icon, title and button; a click on the image or the
 * button reports the click URLs and opens the ad by its interaction type, the close button ends the ad.
 * Built from what ArRewardViewGroup hands on at the video's end (see ImageRewardListener.onVideoCompleted).
 */
@SuppressLint("ViewConstructor")
public class ArRewardLadingViewGroup extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ArRewardLadingViewGroup";
    private final Context context;
    private final String packageName, deeplink, clickPage;
    private final int interactionType;
    private final List<String> downloadUrls, downloadedUrls, clickUrls, installUrls, installedUrls,
            deeplinkUrls, deepNoInstalledUrls, deepInstalledUrls, openDpUrls;
    private final IAdRewardVideoListener listener;
    private final ImageRewardLoadListener loadListener;
    /**
     * -999 marks a coordinate not yet recorded; a click with no touch before it, such as
     * performClick() from code, reports these values.
     */
    private float downX = -999, downY = -999, upX = -999, upY = -999;
    private float reDownX = -999, reDownY = -999, reUpX = -999, reUpY = -999;
    /**
     * Wall-clock milliseconds of the latest down and up; 0 until a touch happens.
     */
    private long downTime, upTime;

    public ArRewardLadingViewGroup(Context context, String packageName, String endImgUrl, String iconUrl, String buttonText,
                                   String title, String clickAdUrl, String deeplink, int interactionType, String clickPage,
                                   List<String> downloadUrls, List<String> downloadedUrls, List<String> winNoticeUrls,
                                   List<String> clickUrls, List<String> installUrls, List<String> installedUrls,
                                   List<String> deeplinkUrls, List<String> deepNoInstalledUrls, List<String> deepInstalledUrls,
                                   List<String> openDpUrls, IAdRewardVideoListener listener, ImageRewardLoadListener loadListener) {
        super(context);
        this.context = context;
        this.packageName = packageName;
        this.deeplink = deeplink;
        this.interactionType = interactionType;
        // An empty clickPage falls back to clickAdUrl, so clickPage null with clickAdUrl "u"
        // stores "u"; when both are empty, clicks still send tracking but open nothing.
        this.clickPage = TextUtils.isEmpty(clickPage) ? clickAdUrl : clickPage;
        this.downloadUrls = downloadUrls;
        this.downloadedUrls = downloadedUrls;
        this.clickUrls = clickUrls;
        this.installUrls = installUrls;
        this.installedUrls = installedUrls;
        this.deeplinkUrls = deeplinkUrls;
        this.deepNoInstalledUrls = deepNoInstalledUrls;
        this.deepInstalledUrls = deepInstalledUrls;
        this.openDpUrls = openDpUrls;
        this.listener = listener;
        this.loadListener = loadListener;

        // Inflated with attachToRoot true, so the result is this view group and the lookups below
        // search its children.
        View layout = LayoutInflater.from(context).inflate(R.layout.ar_reward_lading_layout, this, true);
        ImageView image = layout.findViewById(R.id.ar_lading_image);
        ImageView icon = layout.findViewById(R.id.ar_lading_icon);
        TextView tvTitle = layout.findViewById(R.id.ar_lading_title);
        TextView button = layout.findViewById(R.id.ar_lading_button);
        // Empty title or button text keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        if (!TextUtils.isEmpty(buttonText)) button.setText(buttonText);
        loadImage(endImgUrl, image);
        loadImage(iconUrl, icon);
        // One listener serves both the image and the button, so the fields hold the latest touch
        // on either; raw values are screen coordinates, while getX and getY are relative to the
        // touched view.
        OnTouchListener touch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    reDownX = event.getX();
                    reDownY = event.getY();
                    downTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = event.getRawX();
                    upY = event.getRawY();
                    reUpX = event.getX();
                    reUpY = event.getY();
                    upTime = System.currentTimeMillis();
                }
                // Returning false leaves the event to the view, so the click listener still fires.
                return false;
            }
        };
        image.setOnTouchListener(touch);
        button.setOnTouchListener(touch);
        image.setOnClickListener(this);
        button.setOnClickListener(this);
        // The close view gets only the click listener, so closing never changes the stored touch
        // data.
        layout.findViewById(R.id.ar_lading_close).setOnClickListener(this);
    }

    private void loadImage(String url, final ImageView view) {
        // A null or empty URL loads nothing and leaves the layout's default image.
        if (TextUtils.isEmpty(url)) return;
        // The request runs off the main thread and its result is delivered on the main thread, so
        // setImageBitmap runs on the UI thread.
        OkHttpUtils.get().url(url).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed image load is only logged, and only while logging is on; the card still
                // shows.
                LogTag.d(TAG, "image onError " + e);
            }

            @Override
            public void onResponse(Bitmap response, int id) {
                // A body that does not decode gives null, which leaves the view unchanged.
                if (response != null) view.setImageBitmap(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close notifies the ad listener first, then the load listener, and skips click tracking.
        if (v.getId() == R.id.ar_lading_close) {
            if (listener != null) listener.onAdClose();
            if (loadListener != null) loadListener.onAdCloseDismess();
            return;
        }
        if (listener != null) listener.onClick();
        // The card's own size in pixels goes with the touch data; both are 0 before layout.
        float width = getWidth(), height = getHeight();
        ARConstant.fetchClickTrackingUrl(context, clickUrls, downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY,
                width, height, downTime, upTime, true);
        // With no click page nothing opens, though the click has already been reported and
        // tracked.
        if (TextUtils.isEmpty(clickPage)) return;
        try {
            ARConstant.clickEvent(packageName, deeplink, clickPage, context.getApplicationContext(), interactionType,
                    downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime,
                    downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, deepNoInstalledUrls,
                    deepInstalledUrls, openDpUrls, true);
        } catch (Exception e) {
            // Any exception from clickEvent is logged, so a failed open does not escape the click
            // handler.
            LogTag.d(TAG, "clickEvent " + e);
        }
    }
}
