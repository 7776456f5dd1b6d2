/*
 * Adapts one AppLovin MAX rewarded ad to the web bridge under id 1 and name REWARDED_VIDEO,
 * following the same setAd-then-initialize order as the interstitial adapter. The rewarded flag
 * records whether the current showing granted a reward. It is cleared on display, set by
 * onUserRewarded and reported with the close event, after which the next ad starts loading.
 */
package com.dalmemex.caseroyale.ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.dalmemex.caseroyale.browser.WebBridge;

public class ApplovinRewardedVideoWebBridgeCallbacks extends ApplovinWebBridgeCallbacks implements MaxRewardedAdListener {
    private MaxRewardedAd rewardedAd;
    /**
     * Example: display sets it to false, onUserRewarded sets it to true and emits
     * onRewardedVideoFinished, and hiding then emits onRewardedVideoClosed with "true"; closing
     * without a reward sends "false".
     */
    private boolean rewarded = false;

    public ApplovinRewardedVideoWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
        id = 1;
        name = "REWARDED_VIDEO";
    }

    public void setAd(MaxRewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void initialize() {
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void updateState() {
        // Emits onRewardedVideoLoaded again only when an ad is ready.
        if (rewardedAd != null && rewardedAd.isReady()) {
            webBridge.emitEvent("onRewardedVideoLoaded");
        }
    }

    public boolean isReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    public void showAd() {
        if (this.isReady()) {
            rewardedAd.showAd();
        }
    }

    // MAX Ad Listener

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        webBridge.emitEvent("onRewardedVideoLoaded");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        webBridge.emitEvent("onRewardedVideoFailedToLoad");
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        rewarded = false;
        webBridge.emitEvent("onRewardedVideoShown");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Unlike the other events, this one passes the SDK error message as the event argument.
        webBridge.emitEvent("onRewardedVideoShowFailed", maxError.getMessage());
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        webBridge.emitEvent("onRewardedVideoClicked");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Rewarded ad is hidden. Pre-load the next ad
        rewardedAd.loadAd();
        webBridge.emitEvent("onRewardedVideoClosed", String.valueOf(rewarded));
    }

    // MAX Reward Ad Listener

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        rewarded = true;
        // Sends this callback's name, REWARDED_VIDEO, as the event argument.
        webBridge.emitEvent("onRewardedVideoFinished", this.name);
    }
}
