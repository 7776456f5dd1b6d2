/*
 * Keeps the bridge given at construction in a protected field for subclasses.
 */
package com.dalmemex.caseroyale.browser;

public class WebBridgeCallbacks {
    protected WebBridge webBridge;

    public WebBridgeCallbacks(WebBridge newWebBridge){
        webBridge = newWebBridge;
    }
}
