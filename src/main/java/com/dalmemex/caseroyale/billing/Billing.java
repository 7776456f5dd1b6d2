/*
 * Base billing backend whose methods all do nothing; GoogleBilling overrides most of them. The
 * JSONException declarations let overrides reject a malformed product-id JSON string.
 */
package com.dalmemex.caseroyale.billing;

import android.app.Activity;

import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.browser.WebBridge;

import org.json.JSONException;

public class Billing {
    public void initialize(Activity activity, WebBridge webBridge, AnalyticsManager analyticsManager){};
    public void getProducts(String skusJson) throws JSONException {};
    public void purchase(String productId) throws JSONException {};
    public void consume(String productId) throws JSONException {};
    public void restoreLastProduct(){};
    public void getPurchases(){};
}
