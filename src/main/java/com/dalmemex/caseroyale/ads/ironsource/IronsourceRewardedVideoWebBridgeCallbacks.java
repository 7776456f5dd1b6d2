/*
 * Relays ironSource rewarded video events to the web page through the bridge and tracks whether
 * the current video granted its reward. initialize registers this object as the LevelPlay rewarded
 * video listener, and updateState announces a video that is already available.
 */
package com.dalmemex.caseroyale.ads.ironsource;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronsourceRewardedVideoWebBridgeCallbacks extends IronsourceWebBridgeCallbacks implements LevelPlayRewardedVideoListener{
	/**
	 * Reset to false on each open and set true by onAdRewarded, so opened, rewarded, closed sends
	 * "true", while opened then closed sends "false".
	 */
	private boolean rewarded = false;

	public IronsourceRewardedVideoWebBridgeCallbacks(WebBridge webBridge) {
		super(webBridge);
		id = 1;
		name = "REWARDED_VIDEO";
	}

	@Override
	public void initialize() {
		IronSource.setLevelPlayRewardedVideoListener(this);
	}

	@Override
	public void updateState() {
		if (IronSource.isRewardedVideoAvailable()) {
			onAdAvailable(null);
		}
	}

	public void onAdAvailable(AdInfo adInfo) {
		webBridge.emitEvent("onRewardedVideoLoaded");
	}

	public void onAdUnavailable() {
		webBridge.emitEvent("onRewardedVideoFailedToLoad");
	}

	public void onAdOpened(AdInfo adInfo) {
		rewarded = false;
		webBridge.emitEvent("onRewardedVideoShown");
	}

	public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
		// Unlike the other events, this one passes the SDK's error message as its argument.
		webBridge.emitEvent("onRewardedVideoShowFailed", ironSourceError.getErrorMessage());
	}

	public void onAdClicked(Placement placement, AdInfo adInfo) {
		webBridge.emitEvent("onRewardedVideoClicked");
	}

	public void onAdRewarded(Placement placement, AdInfo adInfo) {
		rewarded = true;
		// Passes this callback's name, REWARDED_VIDEO, as the event argument.
		webBridge.emitEvent("onRewardedVideoFinished", name);
	}

	public void onAdClosed(AdInfo adInfo) {
		// Sends "true" only when the video was rewarded before it closed.
		webBridge.emitEvent("onRewardedVideoClosed", String.valueOf(rewarded));
	}
}
