/* Stand-in for the Beizi ad SDK (outside ad network, not shipped here): splash ad callbacks. */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();

    void onAdClosed();
}
