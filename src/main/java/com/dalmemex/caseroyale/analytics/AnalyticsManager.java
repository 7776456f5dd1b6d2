/*
 * Fans each report out to every registered analytics backend, in the order they were added. Each
 * backend is initialized once, when it is added, and a report reaches only the backends registered
 * before the call.
 */
package com.dalmemex.caseroyale.analytics;

import java.util.ArrayList;

public class AnalyticsManager {
    protected ArrayList<Analytics> analytics = new ArrayList<Analytics>();

    public void addAnalytics(Analytics analytic){
        // Initialization runs before the backend joins the list, so the report methods below only
        // reach backends that have already set themselves up.
        analytic.initialize();
        analytics.add(analytic);
    }

    public void reportEvent(String event, String data){
        for (int i = 0; i < analytics.size(); i++) {
            analytics.get(i).reportEvent(event, data);
        }
    }

    public void reportPurchaseRevenue(String purchaseType, String originalJson, String signature, Long sumValue, String currencyName){
        for (int i = 0; i < analytics.size(); i++) {
            analytics.get(i).reportPurchaseRevenue(purchaseType, originalJson, signature, sumValue, currencyName);
        }
    }

    public void reportAdsRevenue(String adPlatform, String adSource, String adFormat, String adUnitName, String realCurrencyName, Double sumValue){
        for (int i = 0; i < analytics.size(); i++) {
            analytics.get(i).reportAdsRevenue(adPlatform, adSource, adFormat, adUnitName, realCurrencyName, sumValue);
        }
    }
}
