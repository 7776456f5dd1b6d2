/*
 * Relays ironSource interstitial events to the web page as named bridge events without arguments.
 * initialize registers this object as the LevelPlay interstitial listener, and updateState lets
 * the ad service announce an interstitial that is already ready.
 */
package com.dalmemex.caseroyale.ads.ironsource;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class IronsourceInterstitialWebBridgeCallbacks extends IronsourceWebBridgeCallbacks implements LevelPlayInterstitialListener {
	public IronsourceInterstitialWebBridgeCallbacks(WebBridge webBridge) {
		super(webBridge);

		id = 2;
		name = "INTERSTITIAL";
	}

	@Override
	public void initialize() {
		IronSource.setLevelPlayInterstitialListener(this);
	}

	@Override
	public void updateState() {
		// When an ad is already loaded, onInterstitialLoaded is emitted again; passing null AdInfo
		// works because onAdReady does not read it.
		if (IronSource.isInterstitialReady()) {
			onAdReady(null);
		}
	}

	public void onAdReady(AdInfo adInfo) {
		webBridge.emitEvent("onInterstitialLoaded");
	}

	/**
	 * A failed load only emits the event; no new load is started here, unlike after a close.
	 */
	public void onAdLoadFailed(IronSourceError ironSourceError) {
		webBridge.emitEvent("onInterstitialFailedToLoad");
	}

	public void onAdOpened(AdInfo adInfo) {
		webBridge.emitEvent("onInterstitialShown");
	}

	public void onAdShowSucceeded(AdInfo adInfo) {
		webBridge.emitEvent("onInterstitialShownSucceeded");
	}

	public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
		webBridge.emitEvent("onInterstitialShowFailed");
	}

	public void onAdClicked(AdInfo adInfo) {
		webBridge.emitEvent("onInterstitialClicked");
	}

	public void onAdClosed(AdInfo adInfo) {
		// Loads the next interstitial so one is ready for the next show.
		IronSource.loadInterstitial();
		webBridge.emitEvent("onInterstitialClosed");
	}
}
