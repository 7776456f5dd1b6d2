/*
 * Sends analytics reports to Firebase Analytics. initialize gets the FirebaseAnalytics instance
 * for the stored activity, and each report builds a Bundle of parameters and logs it as one event.
 * initialize must run before any report because logger is null until then;
 * AnalyticsManager.addAnalytics does this.
 */
package com.dalmemex.caseroyale.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleAnalytics extends Analytics{
    FirebaseAnalytics logger;
    public GoogleAnalytics(Activity activity){
        super(activity);
    }

    @Override
    public void initialize() {
        super.initialize();
        this.logger = FirebaseAnalytics.getInstance(this.activity);
    }

    @Override
    public void reportEvent(String event, String data){
        Bundle eventBundle = new Bundle();
        // The whole data string goes into one eventParams parameter and is not split into separate
        // parameters.
        eventBundle.putString("eventParams", data);
        logger.logEvent(event, eventBundle);
    }

    @Override
    public void reportPurchaseRevenue(String purchaseType, String originalJson, String signature, Long sumValue, String currencyName){
        Bundle eventBundle = new Bundle();
        eventBundle.putString("productId", purchaseType);
        // The price is logged as text. From the billing callbacks it is the price in micros, so
        // 1.99 arrives as "1990000".
        eventBundle.putString("productPrice", sumValue.toString());
        eventBundle.putString("productCurrency", currencyName);
        eventBundle.putString("purchaseInfoData", originalJson);
        logger.logEvent(FirebaseAnalytics.Event.PURCHASE, eventBundle);
    }

    @Override
    public void reportAdsRevenue(String adPlatform, String adSource, String adFormat, String adUnitName, String realCurrencyName, Double sumValue){
        Bundle eventBundle = new Bundle();
        //strings
        eventBundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, adPlatform);
        eventBundle.putString("ad_source", adSource);
        eventBundle.putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat);
        eventBundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitName);
        eventBundle.putString(FirebaseAnalytics.Param.CURRENCY, realCurrencyName);
        //number
        eventBundle.putDouble(FirebaseAnalytics.Param.VALUE, sumValue);
        logger.logEvent("ad_impression", eventBundle);
    }
}
