/*
 * Base for the AppLovin callback adapters. Subclasses set id and name in their constructors, which
 * ApplovinAds uses to find them, and override the no-op initialize and updateState.
 */
package com.dalmemex.caseroyale.ads.applovin;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

public class ApplovinWebBridgeCallbacks extends WebBridgeCallbacks {
    public Integer id;
    public String name;

    public ApplovinWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
    }

    public void initialize() {}

    public void updateState() {}
}
