/*
 * Stand-in for Google's ad listener: the InterstitialAd stand-in calls onAdLoaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
