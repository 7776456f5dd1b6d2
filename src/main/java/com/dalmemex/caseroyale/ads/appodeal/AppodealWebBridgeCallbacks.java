/*
 * Base class for the per-format Appodeal callbacks. Subclasses set id to an SDK format constant
 * and name to its lookup key, and they override the no-op initialize and updateState.
 */
package com.dalmemex.caseroyale.ads.appodeal;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

public class AppodealWebBridgeCallbacks extends WebBridgeCallbacks {

    public String name;
    public Integer id;

    public AppodealWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
    }

    public void initialize() {
        return;
    }

    public void updateState() {
        return;
    }

}
