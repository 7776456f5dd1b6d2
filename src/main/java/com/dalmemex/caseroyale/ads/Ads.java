/*
 * Base ad service whose methods do nothing by default; subclasses override them and share the
 * registered callbacks list.
 */
package com.dalmemex.caseroyale.ads;

import android.app.Activity;

import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

import java.util.ArrayList;

public class Ads {
	protected ArrayList<WebBridgeCallbacks> callbacks = new ArrayList<>();

	public void setUserConsent(Boolean consent) {}

	public void initialize(Activity activity) {}

	public void updateState() {}

	public void show(Integer id, String... args) {}

	public void addCallbacks(WebBridgeCallbacks callbacks) {
		this.callbacks.add(callbacks);
	}

	/**
	 * The base has no named callbacks, so every lookup gives 0.
	 */
	public Integer getCallbacksId(String name) {
		return 0;
	}

	public void onPause(){}
	public void onResume(){}
}
