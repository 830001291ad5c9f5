package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which is not served here: no ad ever loads, so no ad is ever
 * closed.
 */
public class AdListener {
    public void onAdClosed() {
    }
}
