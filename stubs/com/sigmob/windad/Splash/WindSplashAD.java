/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): splash ad; show() puts it into the container for PLAY_MS, then it closes; its "skip" TextView skips it. */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdBase;
import com.sigmob.windad.WindAdError;

public class WindSplashAD extends WindAdBase {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        if (container == null) {
            listener.onSplashAdShowError(new WindAdError(WindAdError.NO_CONTAINER, "container null"), id());
            return;
        }
        shown = true;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdShow(id());
        play();
    }

    private String id() {
        return request.getPlacementId();
    }

    private void end() {
        if (((WindSplashAdRequest) request).isDisableAutoHideAd()) handler.removeCallbacksAndMessages(null);
        else remove();
    }

    @Override
    protected String closeTag() {
        return "skip";
    }

    @Override
    protected void onLoadFail(WindAdError error) {
        listener.onSplashAdLoadFail(error, id());
    }

    @Override
    protected void onLoaded() {
        listener.onSplashAdLoadSuccess(id());
    }

    @Override
    protected void onClick() {
        listener.onSplashAdClick(id());
    }

    @Override
    protected void onCloseTap() {
        end();
        listener.onSplashAdSkip(id());
    }

    @Override
    protected void onPlayEnd() {
        end();
        listener.onSplashAdClose(id());
    }
}
