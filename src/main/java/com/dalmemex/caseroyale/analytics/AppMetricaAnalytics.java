/*
 * Sends analytics events, Google Play purchase revenue and ad revenue to AppMetrica under one
 * fixed API key. initialize activates the SDK with that key, and the purchase-revenue reporter is
 * later looked up by the same key. Purchase revenue is priced from the product details, preferring
 * a one-time offer over a subscription's first pricing phase, and carries the Play receipt. Ad
 * revenue comes from the AppLovin impression callback, and setUserId also sets the AppMetrica user
 * profile id.
 */
package com.dalmemex.caseroyale.analytics;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import io.appmetrica.analytics.AdRevenue;
import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.Revenue;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class AppMetricaAnalytics extends Analytics {
    /**
     * The same key activates the SDK and selects the reporter used for purchase revenue.
     */
    private String apiKey = "YOUR_APPMETRICA_API_KEY";

    public AppMetricaAnalytics(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize() {
        // Creating an extended library configuration.
        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(apiKey)
                .withRevenueAutoTrackingEnabled(true)
                .build();
        // Initializing the AppMetrica SDK.
        AppMetrica.activate(activity.getApplicationContext(), config);
        // Automatic tracking of user activity.
        AppMetrica.enableActivityAutoTracking(activity.getApplication());
    }

    @Override
    public void reportEvent(String eventName, String params) {
        AppMetrica.reportEvent(eventName, params);
    }

    @Override
    public void reportPurchaseRevenue(Purchase purchase, ProductDetails productDetails) {
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
        ProductDetails.PricingPhase oneTimePhase = null;
        // The subscription price is taken from the first pricing phase of the first offer and is
        // used only when there is no one-time offer.
        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            oneTimePhase = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
        }
        // A product with neither kind of offer is skipped without reporting.
        if (oneTimePurchaseOfferDetails == null && oneTimePhase == null) {
            return;
        }
        // Only the first product of the purchase is reported, together with the purchase's
        // quantity.
        String productID = purchase.getProducts().get(0);
        // The price stays in micros, as Revenue.newBuilder expects; for example, 0.99 USD arrives
        // as 990000. An unknown currency code makes Currency.getInstance throw
        // IllegalArgumentException.
        long priceMicros = oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.getPriceAmountMicros() : oneTimePhase.getPriceAmountMicros();
        String currency = oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.getPriceCurrencyCode() : oneTimePhase.getPriceCurrencyCode();
        Log.d("__", "reportPurchaseRevenue " + productID);
        Revenue.Receipt receipt = Revenue.Receipt.newBuilder()
                .withData(purchase.getOriginalJson())
                .withSignature(purchase.getSignature())
                .build();
        Revenue revenue = Revenue.newBuilder(priceMicros, Currency.getInstance(currency))
                .withProductID(productID)
                .withQuantity(purchase.getQuantity())
                .withReceipt(receipt)
                .withPayload("{\"source\":\"Google Play\"}")
                .build();
        Log.d("__", productID);
        AppMetrica.getReporter(activity, apiKey).reportRevenue(revenue);
    }

    @Override
    public void reportAdsRevenue(String platformLabel, String networkName, String adFormatLabel, String adUnitId, String currency, Double revenue) {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("platform", platformLabel);
        stringMap.put("format", adFormatLabel);

        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes a long decimal
        // expansion rather than 0.1, and a null revenue throws NullPointerException on unboxing.
        // Network and unit go into dedicated fields, while platform and format go into the payload
        // map.
        AdRevenue adRevenue = AdRevenue.newBuilder(new BigDecimal(revenue), Currency.getInstance(currency))
                .withAdNetwork(networkName)
                .withAdUnitName(adUnitId)
                .withPayload(stringMap)
                .build();
        AppMetrica.reportAdRevenue(adRevenue);
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        AppMetrica.setUserProfileID(userId);
    }
}
