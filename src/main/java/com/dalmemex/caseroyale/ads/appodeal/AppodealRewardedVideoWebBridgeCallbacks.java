/*
 * Forwards Appodeal rewarded video callbacks to the web page as WebBridge events, tagged with the
 * rewarded video constant and the name "REWARDED_VIDEO" for AppodealAds lookups. initialize
 * registers it with the SDK, and updateState re-reports an ad that is already loaded.
 */
package com.dalmemex.caseroyale.ads.appodeal;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.dalmemex.caseroyale.browser.WebBridge;

public class AppodealRewardedVideoWebBridgeCallbacks extends AppodealWebBridgeCallbacks implements RewardedVideoCallbacks {

    public AppodealRewardedVideoWebBridgeCallbacks(WebBridge webBridge) {
        super(webBridge);
        // Matches the rewarded video bit in the mask passed to Appodeal.initialize.
        id = Appodeal.REWARDED_VIDEO;
        name = "REWARDED_VIDEO";
    }

    @Override
    public void initialize() {
        Appodeal.setRewardedVideoCallbacks(this);
    }

    @Override
    public void updateState() {
        // Unlike the interstitial version, this replay always passes false for precache, and the
        // loaded event carries no data either way.
        if (Appodeal.isLoaded(id))
            onRewardedVideoLoaded(false);
    }

    @Override
    public void onRewardedVideoLoaded(boolean isPrecache) {
        webBridge.emitEvent("onRewardedVideoLoaded");
    }
    @Override
    public void onRewardedVideoFailedToLoad() {
        webBridge.emitEvent("onRewardedVideoFailedToLoad");
    }
    @Override
    public void onRewardedVideoShown() {
        webBridge.emitEvent("onRewardedVideoShown");
    }
    @Override
    public void onRewardedVideoShowFailed() {
        webBridge.emitEvent("onRewardedVideoShowFailed");
    }
    @Override
    public void onRewardedVideoFinished(double amount, String name) {
        // Only the reward name reaches the page; the amount is dropped.
        webBridge.emitEvent("onRewardedVideoFinished", name);
    }
    @Override
    public void onRewardedVideoClosed(boolean finished) {
        // The finished flag is sent as the text "true" or "false".
        webBridge.emitEvent("onRewardedVideoClosed", String.valueOf(finished));
    }
    @Override
    public void onRewardedVideoExpired() {
        webBridge.emitEvent("onRewardedVideoExpired");
    }
    @Override
    public void onRewardedVideoClicked() {
        webBridge.emitEvent("onRewardedVideoClicked");
    }
}
