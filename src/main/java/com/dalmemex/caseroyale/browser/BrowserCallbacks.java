/*
 * Marker type that lets setCallbacks take a client without naming WebView types.
 */
package com.dalmemex.caseroyale.browser;

public interface BrowserCallbacks {}
