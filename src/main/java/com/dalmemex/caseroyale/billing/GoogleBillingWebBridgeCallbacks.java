/*
 * Receives every Play Billing result for GoogleBilling and passes it to the web page as webBridge
 * events, keeping GoogleBilling's products and purchases maps up to date. New purchases emit
 * onProductPurchased and report revenue to the analytics manager; restored purchases are emitted
 * the same way but are not reported. Details replies emit the product list and resume a consume
 * that was waiting in lastNotConsumedProductId, and consume or acknowledge replies clear that id.
 * setGoogleBilling and setAnalyticsManager must be called before results arrive, because the
 * handlers use both.
 */
package com.dalmemex.caseroyale.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class GoogleBillingWebBridgeCallbacks extends WebBridgeCallbacks implements PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener, ConsumeResponseListener, AcknowledgePurchaseResponseListener, PurchaseHistoryResponseListener{
    private GoogleBilling googleBilling;
    private AnalyticsManager analyticsManager;

    public GoogleBillingWebBridgeCallbacks(WebBridge webBridge){
        super(webBridge);
    }

    public void setAnalyticsManager(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    public void setGoogleBilling(GoogleBilling billing) {
        this.googleBilling = billing;
    }

    public void onPurchaseProduct(List<Purchase> purchases){
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is used, so a purchase covering several
            // products is stored and emitted under its first id.
            String productId = purchase.getSkus().get(0);
            Log.d("__","onPurchaseProduct "+productId+" "+purchase.getOrderId());
            // Storing the purchase lets a later consume find its token; a newer purchase for the
            // same id replaces the older one.
            this.googleBilling.purchases.put(productId, purchase);
            // The page gets the signature and the original JSON in one string joined by the
            // literal |splitter| marker, for example "sig|splitter|{...}", and must split it on
            // that marker.
            String callbackData = purchase.getSignature() + "|splitter|" + purchase.getOriginalJson();
            webBridge.emitEvent("onProductPurchased", callbackData);
        }
    }

    /**
     * Reports completed purchases only; purchases sent again by restore are not new revenue.
     */
    private void reportPurchaseRevenue(List<Purchase> purchases){
        for (Purchase purchase : purchases) {
            String productId = purchase.getSkus().get(0);
            // Revenue needs the price from loaded details, so a purchase whose product details
            // were never fetched is emitted but not reported.
            SkuDetails details = this.googleBilling.products.get(productId);
            if (details != null) {
                // The price is passed in micros as getPriceAmountMicros returns it; for example,
                // 0.99 USD gives 990000 with currency USD.
                analyticsManager.reportPurchaseRevenue(productId, purchase.getOriginalJson(), purchase.getSignature(), details.getPriceAmountMicros(), details.getPriceCurrencyCode());
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){
        int responseCode = billingResult.getResponseCode();
        // A null list with OK falls through to the last branch and reaches the page as
        // onBillingError "0". Cancelling and every other code also send the numeric code as text.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            onPurchaseProduct(purchases);
            reportPurchaseRevenue(purchases);
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            webBridge.emitEvent("onBillingError", String.valueOf(responseCode));
        } else {
            // Handle any other error codes.
            webBridge.emitEvent("onBillingError", String.valueOf(responseCode));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        billingResult.getResponseCode();
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("__", "onBillingServiceDisconnected");
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // A null or empty reply, such as the one for the type the ids do not belong to, emits
        // nothing. The page therefore gets one onGetStoreGoodsProducts event for each type that
        // matched.
        if (skuDetailsList != null && skuDetailsList.size() != 0) {
            List<HashMap> products = new ArrayList<>();
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.getSku();
                HashMap<String, String> product = new HashMap<>();
                product.put("productId", sku);
                // priceText is the store's formatted price string, which already includes the
                // currency.
                product.put("priceText", skuDetails.getPrice());
                products.add(product);
                this.googleBilling.products.put(sku, skuDetails);
            }

            String jsonString = new Gson().toJson(products);
            webBridge.emitEvent("onGetStoreGoodsProducts", jsonString);
            Log.d("__", jsonString);
            Log.d("__", "get products");
            // A consume that was waiting for these details is retried here; the consume and
            // acknowledge replies reset the id to empty.
            if(this.googleBilling.lastNotConsumedProductId != ""){
                try {
                    this.googleBilling.consume(this.googleBilling.lastNotConsumedProductId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Restored purchases go through onPurchaseProduct, so the page gets onProductPurchased for
        // each, but no revenue is reported for them.
        Log.d("__", "unconsumed purchases count: "+list.size());
        this.onPurchaseProduct(list);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // The pending id is cleared whatever the result, so a failed consume is not retried
        // automatically.
        this.googleBilling.lastNotConsumedProductId = "";
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
            Log.d("__", "consumed");
        }else{
            Log.d("__", "not consumed "+billingResult.getDebugMessage());
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // As with consume, the pending id is cleared even when the acknowledgement fails.
        this.googleBilling.lastNotConsumedProductId = "";
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
            Log.d("__", "acknowledge");
        }else{
            Log.d("__", "not acknowledge "+billingResult.getDebugMessage());
        }
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {

    }
}
