/*
 * Adapts one AppLovin MAX interstitial ad to the web bridge under id 2 and name INTERSTITIAL.
 * ApplovinAds supplies the ad through setAd and then calls initialize, which registers this object
 * as the listener and starts the first load. Each SDK listener event becomes a named web bridge
 * event, and closing the ad starts loading the next one.
 */
package com.dalmemex.caseroyale.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.dalmemex.caseroyale.browser.WebBridge;

public class ApplovinInterstitialWebBridgeCallbacks extends ApplovinWebBridgeCallbacks implements MaxAdListener {
    private MaxInterstitialAd interstitialAd;

    public ApplovinInterstitialWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
        id = 2;
        name = "INTERSTITIAL";
    }

    public void setAd(MaxInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void initialize() {
        // setAd must have run first, since this dereferences the stored ad.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void updateState() {
        // Repeats onInterstitialLoaded only while a loaded ad is waiting, so nothing is emitted
        // during loading or after a failure.
        if (interstitialAd != null && interstitialAd.isReady()) {
            webBridge.emitEvent("onInterstitialLoaded");
        }
    }

    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public void showAd() {
        // A show request made before an ad is ready is ignored and emits no event.
        if (this.isReady()) {
            interstitialAd.showAd();
        }
    }

    // MAX Ad Listener

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        webBridge.emitEvent("onInterstitialLoaded");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        webBridge.emitEvent("onInterstitialFailedToLoad");
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        webBridge.emitEvent("onInterstitialShown");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        webBridge.emitEvent("onInterstitialShowFailed");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        webBridge.emitEvent("onInterstitialClicked");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // The reload starts before the close event, so the next ad is already requested by the
        // time the page receives onInterstitialClosed.
        interstitialAd.loadAd();
        webBridge.emitEvent("onInterstitialClosed");
    }
}
