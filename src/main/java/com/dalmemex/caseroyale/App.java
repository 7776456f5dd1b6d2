/*
 * Builds and wires the app's services around one Activity: a web bridge, an ironSource ad service,
 * a WebView browser, analytics, Google billing, and sharing and review helpers. The bridge is
 * created first because the ad callbacks, browser and billing all take it. Once every service
 * exists, each one is handed back to the bridge through its setters. The activity keeps the App
 * and reaches the browser and ads through the getters.
 */
package com.dalmemex.caseroyale;

import android.app.Activity;

import com.dalmemex.caseroyale.ads.Ads;
import com.dalmemex.caseroyale.ads.ironsource.IronsourceAds;
import com.dalmemex.caseroyale.ads.ironsource.IronsourceImpressionDataWebBridgeCallbacks;
import com.dalmemex.caseroyale.ads.ironsource.IronsourceInterstitialWebBridgeCallbacks;
import com.dalmemex.caseroyale.ads.ironsource.IronsourceRewardedVideoWebBridgeCallbacks;
import com.dalmemex.caseroyale.analytics.AnalyticsManager;
import com.dalmemex.caseroyale.analytics.GoogleAnalytics;
import com.dalmemex.caseroyale.billing.Billing;
import com.dalmemex.caseroyale.billing.GoogleBilling;
import com.dalmemex.caseroyale.browser.Browser;
import com.dalmemex.caseroyale.browser.CaseRoyaleWebBridge;
import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.browser.WebViewBrowser;
import com.dalmemex.caseroyale.browser.WebViewBrowserCallbacks;
import com.dalmemex.caseroyale.reviewer.Reviewer;
import com.dalmemex.caseroyale.sharing.Sharing;

public class App {
	private final String APP_URL = "https://app.example/game";

	private Activity activity;
	private WebBridge webBridge;
	private Browser browser;
	private Ads ads;
	private Billing billing;
	private AnalyticsManager analyticsManager;
	private Sharing sharing;
	private Reviewer reviewer;

	public App(Activity activity) {
		this.activity = activity;

		webBridge = new CaseRoyaleWebBridge();

		ads = new IronsourceAds();
		// Callbacks are added before initialize because each add registers its ironSource
		// listener, so the listeners are in place before init and the first interstitial load.
		ads.addCallbacks(new IronsourceRewardedVideoWebBridgeCallbacks(webBridge));
		ads.addCallbacks(new IronsourceInterstitialWebBridgeCallbacks(webBridge));
		ads.addCallbacks(new IronsourceImpressionDataWebBridgeCallbacks(webBridge));
		ads.initialize(this.activity);

		browser = new WebViewBrowser();
		browser.initialize(this.activity, APP_URL, webBridge);
		browser.setCallbacks(new WebViewBrowserCallbacks(browser, ads));

		analyticsManager = new AnalyticsManager();
		analyticsManager.addAnalytics(new GoogleAnalytics(activity));

		// Analytics is built before billing because billing's initialize takes the analytics
		// manager.
		billing = new GoogleBilling();
		billing.initialize(this.activity, webBridge, analyticsManager);

		sharing = new Sharing(this.activity);
		reviewer = new Reviewer(this.activity);

		// The bridge setters run last, after every service has been built, so no field passed here
		// is still null.
		webBridge.setBrowser(browser);
		webBridge.setAds(ads);
		webBridge.setBilling(billing);
		webBridge.setAnalyticsManager(analyticsManager);
		webBridge.setSharing(sharing);
		webBridge.setReviewer(reviewer);
	}

	public Browser getBrowser() {
		return browser;
	}

	public Billing getBilling() {
		return billing;
	}

	public Ads getAds() {
		return ads;
	}
}
