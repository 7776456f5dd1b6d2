/*
 * Base analytics backend whose methods all do nothing. Subclasses override the reports they
 * support, and they can use the stored activity for setup in initialize.
 */
package com.dalmemex.caseroyale.analytics;

import android.app.Activity;

public class Analytics {
    protected Activity activity;
    public Analytics(Activity activity){
        this.activity = activity;
    }
    public void initialize(){};
    public void reportEvent(String event, String data){};
    public void reportPurchaseRevenue(String purchaseType, String originalJson, String signature, Long sumValue, String currencyName){};
    public void reportAdsRevenue(String adPlatform, String adSource, String adFormat, String adUnitName, String realCurrencyName, Double sumValue){};
    public void setUserId(String userId){};
}
