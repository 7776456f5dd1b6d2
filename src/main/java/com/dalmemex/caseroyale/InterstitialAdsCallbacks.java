/*
 * Relays interstitial ad events from the Appodeal SDK to the page. Each callback logs its name,
 * then runs a platform.emit call through the activity's jsCall, so page scripts can listen for
 * interstitialLoaded, interstitialFailedToLoad, interstitialShown, interstitialClicked and
 * interstitialClosed.
 */
package com.dalmemex.caseroyale;

import android.util.Log;

import com.appodeal.ads.InterstitialCallbacks;

public class InterstitialAdsCallbacks implements InterstitialCallbacks {
    private MainActivity activity = null;

    public InterstitialAdsCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The isPrecache flag is not passed on, so the page sees precached loads and regular loads as
     * the same interstitialLoaded event.
     */
    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        Log.d("caseroyale","onInterstitialLoaded");
        activity.jsCall("platform.emit('interstitialLoaded')");
    }

    @Override
    public void onInterstitialFailedToLoad() {
        Log.d("caseroyale","onInterstitialFailedToLoad");
        activity.jsCall("platform.emit('interstitialFailedToLoad')");
    }

    @Override
    public void onInterstitialShown() {
        Log.d("caseroyale","onInterstitialShown");
        activity.jsCall("platform.emit('interstitialShown')");
    }

    @Override
    public void onInterstitialClicked() {
        Log.d("caseroyale","onInterstitialClicked");
        activity.jsCall("platform.emit('interstitialClicked')");
    }

    @Override
    public void onInterstitialClosed() {
        Log.d("caseroyale","onInterstitialClosed");
        activity.jsCall("platform.emit('interstitialClosed')");
    }
}
