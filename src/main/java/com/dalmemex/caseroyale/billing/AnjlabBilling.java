/*
 * Runs in-app billing through the anjlab BillingProcessor. initialize builds the processor with a
 * callbacks object that relays billing results to the WebBridge. getProducts and purchase use the
 * processor to query and buy products. The hosting activity passes activity results to
 * handleActivityResult and calls release when billing is no longer needed.
 */
package com.dalmemex.caseroyale.billing;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.browser.WebBridge;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AnjlabBilling extends Billing {

    private Activity activity;
    private BillingProcessor billingProcessor;
    private String key = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    @Override
    public void initialize(Activity activity, WebBridge webBridge, AnalyticsManager analyticsManager) {
        this.activity = activity;
        AnjlabBillingWebBridgeCallbacks callbacks = new AnjlabBillingWebBridgeCallbacks(webBridge);

        billingProcessor = new BillingProcessor(this.activity, key, callbacks);
        // Set before initialize so that onProductPurchased already has a processor to consume
        // through.
        callbacks.setBillingProcessor(billingProcessor);
        billingProcessor.initialize();
    }

    @Override
    public String getProducts(String ids) throws JSONException {
        // ids must be a JSON array of product ids, so ["a","b"] becomes the list [a, b]; text that
        // is not a JSON array throws JSONException.
        JSONArray jsonArray = new JSONArray(ids);
        ArrayList<String> cases = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            cases.add(jsonArray.getString(i));
        }

        // The listing details are serialised back to JSON with Gson's default field mapping.
        return new Gson().toJson(billingProcessor.getPurchaseListingDetails(cases));
    }

    @Override
    public void purchase(String id) {
        billingProcessor.purchase(activity, id);
    }

    public void release() {
        // The null check lets release be called even if initialize never ran.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }
}
