/*
 * Receives AppLovin MAX ad revenue events for both ad objects and forwards them to the web
 * bridge's analytics manager; it is registered under id 3 and name IMPRESSION_DATA.
 */
package com.dalmemex.caseroyale.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.browser.WebBridge;

public class ApplovinImpressionDataWebBridgeCallbacks extends ApplovinWebBridgeCallbacks implements MaxAdRevenueListener {
    public ApplovinImpressionDataWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
        id = 3;
        name = "IMPRESSION_DATA";
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // If the bridge has no analytics manager, the event is dropped; otherwise the platform is
        // fixed as AppLovin and the amount is labelled USD.
        AnalyticsManager analyticsManager = webBridge.getAnalyticsManager();
        if (analyticsManager == null) {
            return;
        }
        analyticsManager.reportAdsRevenue(
                "AppLovin",
                ad.getNetworkName(),
                ad.getFormat().getLabel(),
                ad.getAdUnitId(),
                "USD",
                ad.getRevenue()
        );
    }
}
