// Stand-in for the Google Mobile Ads listener: InterstitialAd calls onAdClosed when its ad closes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
