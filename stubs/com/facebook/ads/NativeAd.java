/*
 * loadAd() requests nothing, unlike Audience Network's class, so isAdLoaded() stays false until a
 * caller sets loaded.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's native ad (an ad service): no ad server answers here,
 * so it is never loaded unless a test sets loaded itself.
 */
public class NativeAd {

    public boolean loaded;

    public NativeAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
