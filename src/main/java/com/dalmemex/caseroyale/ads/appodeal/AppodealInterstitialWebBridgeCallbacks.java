/*
 * Forwards Appodeal interstitial callbacks to the web page as WebBridge events, each named after
 * its SDK callback method. The object tags itself with the interstitial format constant and the
 * name "INTERSTITIAL", which AppodealAds uses for lookups. initialize registers it with the SDK.
 */
package com.dalmemex.caseroyale.ads.appodeal;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.dalmemex.caseroyale.browser.WebBridge;

public class AppodealInterstitialWebBridgeCallbacks extends AppodealWebBridgeCallbacks implements InterstitialCallbacks {

    public AppodealInterstitialWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
        id = Appodeal.INTERSTITIAL;
        name = "INTERSTITIAL";
    }

    @Override
    public void initialize() {
        Appodeal.setInterstitialCallbacks(this);
    }

    @Override
    public void updateState() {
        // Re-emits the loaded event for an ad the SDK already holds, so each call repeats the
        // event while the ad stays loaded.
        if (Appodeal.isLoaded(id))
            onInterstitialLoaded(Appodeal.isPrecache(id));
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        // The precache flag is sent as the text "true" or "false".
        webBridge.emitEvent("onInterstitialLoaded", String.valueOf(isPrecache));
    }
    @Override
    public void onInterstitialFailedToLoad() {
        webBridge.emitEvent("onInterstitialFailedToLoad");
    }
    @Override
    public void onInterstitialShown() {
        webBridge.emitEvent("onInterstitialShown");
    }
    @Override
    public void onInterstitialShowFailed() {
        webBridge.emitEvent("onInterstitialShowFailed");
    }
    @Override
    public void onInterstitialClicked() {
        webBridge.emitEvent("onInterstitialClicked");
    }
    @Override
    public void onInterstitialClosed() {
        webBridge.emitEvent("onInterstitialClosed");
    }
    @Override
    public void onInterstitialExpired() {
        webBridge.emitEvent("onInterstitialExpired");
    }
}
