/*
 * loadAd() requests nothing and show() displays nothing, unlike Audience Network's class;
 * isAdLoaded() returns only the loaded field callers set.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial ad (an ad service): no ad server answers
 * here, so it is never loaded unless a test sets loaded itself; show() shows nothing.
 */
public class InterstitialAd {

    public boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
    }
}
