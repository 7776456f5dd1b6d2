/*
 * Drives the ironSource SDK: initialize sets up the rewarded video and interstitial units and
 * starts an interstitial load. show picks the unit by comparing the given id with the interstitial
 * callback's id. Each added callback is initialized at once and is later looked up by name or
 * polled by updateState.
 */
package com.dalmemex.caseroyale.ads.ironsource;

import android.app.Activity;

import com.dalmemex.caseroyale.ads.Ads;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;
import com.ironsource.mediationsdk.IronSource;

import java.util.Objects;

public class IronsourceAds extends Ads {
	private Activity activity;

	@Override
	public void initialize(Activity activity) {
		this.activity = activity;
		IronSource.init(this.activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
		IronSource.init(this.activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.loadInterstitial();
	}

	@Override
	public void setUserConsent(Boolean userConsent) {
		IronSource.setConsent(userConsent);
	}

	@Override
	public void show(Integer id, String... args) {
		// The first argument, if any, becomes the dynamic user id; with no arguments it is an
		// empty string.
		String userId = args.length != 0 ? args[0] : "";
		IronSource.setDynamicUserId(userId);
		if (Objects.equals(id, getCallbacksId("INTERSTITIAL"))) {
			IronSource.showInterstitial();
		} else {
			// Every id other than the interstitial's, including 0 or an unknown one, shows a
			// rewarded video.
			IronSource.showRewardedVideo();
		}
	}

	@Override
	public void addCallbacks(WebBridgeCallbacks callbacks) {
		// Every added callback must be an IronsourceWebBridgeCallbacks, or the cast below throws
		// ClassCastException.
		super.addCallbacks(callbacks);
		((IronsourceWebBridgeCallbacks)callbacks).initialize();
	}

	@Override
	public Integer getCallbacksId(String name) {
		// Returns the id of the first callback with a matching name. With App's order (rewarded 1,
		// interstitial 2, impression data 1), "INTERSTITIAL" gives 2 and an unknown name gives 0.
		for (int i = 0; i < callbacks.size(); i++) {
			IronsourceWebBridgeCallbacks c = (IronsourceWebBridgeCallbacks)callbacks.get(i);
			if (Objects.equals(c.name, name)) {
				return c.id;
			}
		}

		return 0;
	}

	@Override
	public void updateState() {
		for (int i = 0; i < callbacks.size(); i++) {
			((IronsourceWebBridgeCallbacks)callbacks.get(i)).updateState();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		IronSource.onPause(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		IronSource.onResume(activity);
	}
}
