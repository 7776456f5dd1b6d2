/*
 * Drives Google Play Billing for the app. initialize builds the BillingClient, with one callbacks
 * object as its purchase listener and as every result listener, then starts the connection. The
 * callbacks fill products with details and purchases with bought items, and purchase and consume
 * read these maps by product id. If consume is called for a product whose details are not loaded,
 * it stores the id in lastNotConsumedProductId and requests the details, and the callbacks call
 * consume again when they arrive. initialize must run before any other call because billingClient
 * is null until then.
 */
package com.dalmemex.caseroyale.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.browser.WebBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoogleBilling extends Billing{
    public BillingClient billingClient;
    /**
     * Details keyed by product id, filled by onSkuDetailsResponse; purchase and consume need an
     * entry here for the id.
     */
    public HashMap<String, SkuDetails> products = new HashMap<>();
    /**
     * Latest purchase per product id, written whenever a purchase or restore reports it; consume
     * takes the purchase token from here.
     */
    public HashMap<String, Purchase> purchases = new HashMap<>();
    /**
     * Empty means no consume is waiting for product details; any other value makes the details
     * callback call consume with it.
     */
    public String lastNotConsumedProductId = "";
    private Activity activity;
    private GoogleBillingWebBridgeCallbacks googleBillingWebBridgeCallbacks;

    @Override
    public void initialize(Activity activity, WebBridge webBridge, AnalyticsManager analyticsManager){
        super.initialize(activity, webBridge, analyticsManager);
        this.activity = activity;
        this.googleBillingWebBridgeCallbacks = new GoogleBillingWebBridgeCallbacks(webBridge);
        this.googleBillingWebBridgeCallbacks.setAnalyticsManager(analyticsManager);
        this.billingClient = BillingClient.newBuilder(this.activity)
                .setListener(this.googleBillingWebBridgeCallbacks)
                .enablePendingPurchases()
                .build();
        // The callbacks write into this object's maps, so they get the reference before the
        // connection starts and results can arrive.
        this.googleBillingWebBridgeCallbacks.setGoogleBilling(this);
        this.billingClient.startConnection(this.googleBillingWebBridgeCallbacks);
    }

    @Override
    public void purchase(String productId) {
        // products.get gives null for an id whose details were never loaded, so getProducts must
        // have returned details for this id first.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(products.get(productId))
                .build();
        this.billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public void getProducts(String skusJson) throws JSONException {
        // skusJson is a JSON array of id strings, such as ["gems_100","vip"]; a malformed string
        // throws JSONException before any query is sent.
        JSONArray skusArray = new JSONArray(skusJson);
        List<String> skuList = new ArrayList<>();
        for(int i = 0; i < skusArray.length(); i++) {
            skuList.add(skusArray.getString(i));
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The same id list is queried twice, as in-app and then as subscription. Each reply
        // arrives separately in onSkuDetailsResponse, so products fills with both types.
        this.billingClient.querySkuDetailsAsync(params.build(), this.googleBillingWebBridgeCallbacks);
        params.setType(BillingClient.SkuType.SUBS);
        this.billingClient.querySkuDetailsAsync(params.build(), this.googleBillingWebBridgeCallbacks);
    }

    @Override
    public void restoreLastProduct() {
        Log.d("__", "try to restore last product");
        // Each of the two result lists goes to onQueryPurchasesResponse, which sends every owned
        // purchase to the page again.
        this.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this.googleBillingWebBridgeCallbacks);
        this.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this.googleBillingWebBridgeCallbacks);
    }

    @Override
    public void consume(String productId) throws JSONException {
        SkuDetails currentDetails = this.products.get(productId);
        if(currentDetails == null){
            Log.d("__", "product not exist on list "+productId);
            // remember the product and retry once its details have been loaded
            this.lastNotConsumedProductId = productId;
            // The id is wrapped as a one-element JSON array, and onSkuDetailsResponse calls
            // consume again with the stored id once the details are stored.
            this.getProducts("["+productId+"]");
            return;
        }
        // The token comes from the purchase that onPurchaseProduct recorded for this id during a
        // purchase or restore.
        Purchase currentPurchase = this.purchases.get(productId);
        // Subscriptions are acknowledged, and only if not yet acknowledged; in-app products are
        // consumed so they can be bought again.
        if(currentDetails.getType().equals(BillingClient.SkuType.SUBS)){
            Log.d("__", "try to acknowledge "+productId);
            if(!currentPurchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(currentPurchase.getPurchaseToken())
                                .build();
                this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, googleBillingWebBridgeCallbacks);
            }else{
                Log.d("__", "ready acknowledge "+productId);
            }
        }else{
            Log.d("__", "try to consume "+productId);
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(currentPurchase.getPurchaseToken())
                    .build();
            this.billingClient.consumeAsync(consumeParams, this.googleBillingWebBridgeCallbacks);
        }
    }

}
