/*
 * Wires AppLovin MAX rewarded and interstitial ads to the web bridge callbacks held in the
 * inherited callbacks collection. initialize creates one rewarded and one interstitial ad,
 * attaches the first impression-data callback as the revenue listener on both, hands each ad to
 * its matching callback and starts its loading, then starts the AppLovin SDK. Later, show,
 * getCallbacksId and updateState route requests by scanning the same callbacks, using each one's
 * numeric id and string name as lookup keys.
 */
package com.dalmemex.caseroyale.ads.applovin;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.dalmemex.caseroyale.ads.Ads;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

public class ApplovinAds extends Ads {
    private static final String SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";
    private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private MaxRewardedAd rewardedAd;
    private MaxInterstitialAd interstitialAd;

    /**
     * Set by initialize so that setUserConsent can pass it to the privacy settings; a call to
     * setUserConsent before initialize passes null.
     */
    private Activity activity;

    @Override
    public void initialize(Activity activity) {
        this.activity = activity;
        rewardedAd = MaxRewardedAd.getInstance(REWARDED_AD_UNIT_ID, activity);
        interstitialAd = new MaxInterstitialAd(INTERSTITIAL_AD_UNIT_ID, activity);

        // Only the first matching entry is used; if none is registered, neither ad gets a revenue
        // listener and no ad revenue is forwarded.
        ApplovinImpressionDataWebBridgeCallbacks impressionCallbacks = null;
        for (WebBridgeCallbacks callback: callbacks) {
            if (callback instanceof ApplovinImpressionDataWebBridgeCallbacks) {
                impressionCallbacks = (ApplovinImpressionDataWebBridgeCallbacks) callback;
                break;
            }
        }
        if (impressionCallbacks != null) {
            rewardedAd.setRevenueListener(impressionCallbacks);
            interstitialAd.setRevenueListener(impressionCallbacks);
        }

        // Callbacks must already be added when this runs, since only entries present now receive
        // an ad and an initialize call. setAd has to come before initialize, because the
        // subclasses' initialize sets the listener on the ad they were given and loads it. Every
        // entry must be an ApplovinWebBridgeCallbacks or the cast throws ClassCastException; the
        // impression entry only gets the base no-op initialize.
        for (WebBridgeCallbacks callback: callbacks) {
            if (callback instanceof ApplovinRewardedVideoWebBridgeCallbacks) {
                ((ApplovinRewardedVideoWebBridgeCallbacks) callback).setAd(rewardedAd);
            } else if (callback instanceof ApplovinInterstitialWebBridgeCallbacks) {
                ((ApplovinInterstitialWebBridgeCallbacks) callback).setAd(interstitialAd);
            }
            ((ApplovinWebBridgeCallbacks) callback).initialize();
        }

        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(SDK_KEY, activity)
                .setMediationProvider("max")
                .build();

        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        // The completion callback is empty, so nothing here waits for the SDK to start; ad loads
        // were already requested above.
        sdk.initialize(initConfig, appLovinSdkConfiguration -> {});
    }

    @Override
    public void setUserConsent(Boolean consent) {
        AppLovinPrivacySettings.setHasUserConsent(consent, activity);
    }

    @Override
    public void show(Integer id, String... args) {
        // Stops at the first callback whose id equals the requested one, so 1 shows the rewarded
        // ad and 2 the interstitial. Id 3 matches the impression entry, which shows nothing, and
        // an unknown or null id matches no entry.
        for (WebBridgeCallbacks callback: callbacks) {
            ApplovinWebBridgeCallbacks applovinCallbacks = (ApplovinWebBridgeCallbacks) callback;
            if (applovinCallbacks.id != null && applovinCallbacks.id.equals(id)) {
                if (applovinCallbacks instanceof ApplovinRewardedVideoWebBridgeCallbacks) {
                    ((ApplovinRewardedVideoWebBridgeCallbacks) applovinCallbacks).showAd();
                } else if (applovinCallbacks instanceof ApplovinInterstitialWebBridgeCallbacks) {
                    ((ApplovinInterstitialWebBridgeCallbacks) applovinCallbacks).showAd();
                }
                break;
            }
        }
    }

    @Override
    public void addCallbacks(WebBridgeCallbacks callbacks) {
        super.addCallbacks(callbacks);
    }

    @Override
    public Integer getCallbacksId(String event) {
        // Compares event with each callback's name, so REWARDED_VIDEO gives 1. With no match it
        // returns 0, an id none of these callbacks sets, and a null event throws
        // NullPointerException.
        for (WebBridgeCallbacks callback: callbacks) {
            ApplovinWebBridgeCallbacks applovinCallbacks = (ApplovinWebBridgeCallbacks) callback;
            if (event.equals(applovinCallbacks.name)) {
                return applovinCallbacks.id;
            }
        }
        return 0;
    }

    @Override
    public void updateState() {
        // Each ad callback re-emits its loaded event if its ad is already ready, so the web side
        // can learn about ads that loaded earlier.
        for (WebBridgeCallbacks callback: callbacks) {
            ((ApplovinWebBridgeCallbacks) callback).updateState();
        }
    }
}
