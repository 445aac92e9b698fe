/* Stand-in for the Tianmu ad SDK (outside ad network, not shipped here): SDK entry, keeps the context and init config it was given. */
package com.tianmu;

import android.content.Context;

import com.tianmu.config.TianmuInitConfig;

public class TianmuSDK {
    private static final TianmuSDK INSTANCE = new TianmuSDK();
    private Context context;
    private TianmuInitConfig initConfig;

    public static TianmuSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TianmuInitConfig initConfig) {
        this.context = context;
        this.initConfig = initConfig;
    }

    public Context getContext() {
        return context;
    }

    public TianmuInitConfig getInitConfig() {
        return initConfig;
    }
}
