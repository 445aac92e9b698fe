/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): SDK entry, keeps the context and options (app id, app key) it was started with. */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private Context context;
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.context = context;
        this.options = options;
        return true;
    }

    public Context getContext() {
        return context;
    }

    public WindAdOptions getOptions() {
        return options;
    }
}
