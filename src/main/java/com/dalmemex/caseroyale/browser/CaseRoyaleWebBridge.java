/*
 * Exposes the page's native calls under the name "AndroidNativeInterface" and sends events back to
 * the page object "platform". Each annotated method forwards one page request to the ads, billing,
 * analytics, sharing or reviewer object set on the base class, so those setters must run before
 * the page calls in.
 */
package com.dalmemex.caseroyale.browser;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

public class CaseRoyaleWebBridge extends WebBridge {
    public CaseRoyaleWebBridge () {
        nativeEntryPoint = "AndroidNativeInterface";
        webEntryPoint = "platform";
    }

    @Override
    public void emitEvent (String event, String... data) {
        // Only the first extra argument is sent; with none, the page receives an empty string.
        String eventData = (data.length != 0) ? data[0] : "";
        call("emitEvent('"+ event +"', '" + eventData + "')");
        // Besides the base route, the event is also called directly as a method of
        // internalInterface, so the page gets it twice.
        browser.loadUrl("javascript:internalInterface." + event + "('" + eventData + "')");
    }

    @JavascriptInterface
    public void showAds(String placement) {
        // Rewarded video and interstitial differ only by the callback id each looks up.
        ads.show(ads.getCallbacksId("REWARDED_VIDEO"), placement);
    }
    @JavascriptInterface
    public void showInterstitialAds() {
        ads.show(ads.getCallbacksId("INTERSTITIAL"));
    }
    @JavascriptInterface
    public void getStoreProducts(String ids) throws JSONException {
        billing.getProducts(ids);
    }
    @JavascriptInterface
    public void purchaseStoreProduct(String id) throws JSONException {
        billing.purchase(id);
    }
    @JavascriptInterface
    public void consumeStoreProduct(String id) throws JSONException {
        billing.consume(id);
    }
    @JavascriptInterface
    public void restoreStoreLastProduct() {
        billing.restoreLastProduct();
    }

    @JavascriptInterface
    public void reportEvent(String name, String data) {
        analyticsManager.reportEvent(name, data);
    }

    @JavascriptInterface
    public void initAdsAggregator(boolean isConsentGiven) {
        ads.setUserConsent(isConsentGiven);
    }

    @JavascriptInterface
    public void shareText(String text) {
        sharing.shareText(text);
    }

    @JavascriptInterface
    public void reviewUs() {
        reviewer.show();
    }
}
