/* Stand-in for the Sigmob ad SDK (outside ad network, not shipped here): the page a full-screen ad is played in (started by WindVideoAd.show). */
package com.sigmob.windad;

import android.app.Activity;
import android.os.Bundle;

public class WindAdActivity extends Activity {
    static WindVideoAd showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindVideoAd ad = showing;
        showing = null;
        if (ad == null) finish();
        else ad.onPage(this);
    }
}
