/*
 * Forwards ironSource impression revenue to the analytics manager reached through the web bridge,
 * once initialize has registered this object as an impression listener.
 */
package com.dalmemex.caseroyale.ads.ironsource;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class IronsourceImpressionDataWebBridgeCallbacks extends IronsourceWebBridgeCallbacks implements ImpressionDataListener {
	public IronsourceImpressionDataWebBridgeCallbacks(WebBridge webBridge) {
		super(webBridge);

		id = 1;
		name = "IMPRESSION_DATA";
	}

	@Override
	public void initialize() {
		super.initialize();

		IronSource.addImpressionDataListener(this);
	}

	public void onImpressionSuccess(ImpressionData impressionData) {
		// Null impression data is skipped; otherwise the revenue is reported with the source fixed
		// to ironSource and the currency fixed to USD.
		if (impressionData != null) {
			webBridge.getAnalyticsManager().reportAdsRevenue(
				"ironSource",
				impressionData.getAdNetwork(),
				impressionData.getAdUnit(),
				impressionData.getInstanceName(),
				"USD",
				impressionData.getRevenue()
			);
		}
	}
}
