/*
 * Holds the browser and the native services the page can reach, each set through its own setter.
 * call turns a command into a javascript: URL that runs a method on the page object named by
 * webEntryPoint, and emitEvent builds on it.
 */
package com.dalmemex.caseroyale.browser;

import android.webkit.JavascriptInterface;

import com.dalmemex.caseroyale.ads.Ads;
import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.billing.Billing;
import com.dalmemex.caseroyale.reviewer.Reviewer;
import com.dalmemex.caseroyale.sharing.Sharing;

public class WebBridge {
    public String nativeEntryPoint = "nativeEntryPoint";
    public String webEntryPoint = "webEntryPoint";
    protected Sharing sharing;
    protected AnalyticsManager analyticsManager;
    protected Reviewer reviewer;

    protected Browser browser;
    public void setBrowser(Browser newBrowser){
        browser = newBrowser;
    }

    protected Ads ads;
    public void setAds(Ads newAds){
        ads = newAds;
    }

    protected Billing billing;
    public void setBilling(Billing newBilling){
        billing = newBilling;
    }

    public void setAnalyticsManager(AnalyticsManager manager){ analyticsManager = manager; }
    public AnalyticsManager getAnalyticsManager() { return analyticsManager; }

    public void setSharing(Sharing newSharing){
        sharing = newSharing;
    }

    public void setReviewer(Reviewer newReviewer){
        reviewer = newReviewer;
    }

    @JavascriptInterface
    public void example() { }

    public void call(String command){
        // With webEntryPoint "platform", call("x()") loads "javascript:platform.x()"; browser must
        // be set first.
        browser.loadUrl("javascript:" + webEntryPoint + "." + command);
    }

    public void emitEvent (String event, String... data) {
        // Extra arguments after the first are ignored; none gives an empty string.
        String eventData = (data.length != 0) ? data[0] : "";
        call("emitEvent('"+ event +"', '" + eventData + "')");
    }
}
