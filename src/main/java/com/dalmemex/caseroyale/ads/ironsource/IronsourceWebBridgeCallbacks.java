/*
 * Base for the ironSource callbacks: subclass constructors set id and name, which IronsourceAds
 * matches by name; initialize and updateState do nothing by default.
 */
package com.dalmemex.caseroyale.ads.ironsource;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

public class IronsourceWebBridgeCallbacks extends WebBridgeCallbacks {
	public Integer id;
	public String name;

	public IronsourceWebBridgeCallbacks(WebBridge webBridge) {
		super(webBridge);
	}

	public void initialize() {}

	public void updateState() {}
}
