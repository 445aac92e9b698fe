/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): a full-screen video ad; show() opens WindAdActivity, which plays it; "close" finishes the page. */
package com.sigmob.windad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class WindVideoAd extends WindAdBase {
    private Activity page;

    protected WindVideoAd(WindAdRequest request) {
        super(request);
    }

    public void show(Map<String, String> options) {
        if (!isReady()) return;
        shown = true;
        WindAdActivity.showing = this;
        Context context = view.getContext();
        context.startActivity(new Intent(context, WindAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void onPage(Activity page) {
        this.page = page;
        page.setContentView(view);
        onPlayStart();
        play();
    }

    @Override
    protected void onCloseTap() {
        remove();
        if (page != null) page.finish();
        onClosed();
    }

    protected abstract void onPlayStart();

    protected abstract void onClosed();
}
