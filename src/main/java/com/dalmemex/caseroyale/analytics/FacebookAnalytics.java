/*
 * Sends analytics events, Google Play purchase revenue and ad revenue to Facebook through an
 * AppEventsLogger created in initialize, so initialize has to run before any report method. Event
 * parameters arrive as JSON text and are flattened into a Bundle, and purchase prices are
 * converted from micros to a decimal amount. setUserId also sets the user id on AppEventsLogger.
 */
package com.dalmemex.caseroyale.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.Set;

public class FacebookAnalytics extends Analytics {
    private final Gson gson = new Gson();
    private AppEventsLogger logger;

    public FacebookAnalytics(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize() {
        super.initialize();
        logger = AppEventsLogger.newLogger(activity.getApplicationContext());
    }

    @Override
    public void reportEvent(String eventName, String params) {
        Bundle parameters = new Bundle();
        // params must be the text of a JSON object. Each value is stored as its JSON text, so
        // {"a":5,"b":"x"} gives a = 5 and b = "x" with the quotes kept, and nested objects and
        // arrays stay as JSON strings.
        JsonObject object = gson.fromJson(params, JsonObject.class);
        Set<Map.Entry<String,JsonElement>> entrySet = object.entrySet();
        for (Map.Entry<String,JsonElement> entry: entrySet){
            parameters.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        logger.logEvent(eventName, parameters);
    }

    @Override
    public void reportPurchaseRevenue(Purchase purchase, ProductDetails productDetails) {
        long priceMicros = 0;
        String currency = "";
        // A one-time offer wins; otherwise the first pricing phase of the first subscription offer
        // is used. A product with neither is not logged, so the initial currency value never
        // reaches Currency.getInstance.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            priceMicros = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            currency = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        } else if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            ProductDetails.PricingPhase oneTimePhase = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
            priceMicros = oneTimePhase.getPriceAmountMicros();
            currency = oneTimePhase.getPriceCurrencyCode();
        } else {
            return;
        }
        // Scale 6 turns micros into currency units, so 990000 becomes 0.990000.
        BigDecimal purchaseAmount = BigDecimal.valueOf(priceMicros, 6);
        Currency purchaseCurrency = Currency.getInstance(currency);
        Bundle params = new Bundle();
        // Only the first product id is sent; the quantity is not sent.
        params.putString("fb_content_id", purchase.getProducts().get(0));
        logger.logPurchase(purchaseAmount, purchaseCurrency, params);
    }

    @Override
    public void reportAdsRevenue(String platformLabel, String networkName, String adFormatLabel, String adUnitId, String currency, Double revenue) {
        Bundle params = new Bundle();
        params.putString("ad_platform", platformLabel);
        params.putString("ad_network", networkName);
        params.putString("ad_format", adFormatLabel);
        params.putString("ad_unit", adUnitId);
        params.putString("currency", currency);
        params.putDouble("value", revenue);
        // The revenue is passed both as the value to sum and again as the value parameter in the
        // bundle.
        logger.logEvent("ad_impression_revenue", revenue, params);
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        AppEventsLogger.setUserID(userId);
    }
}
