/*
 * Forwards Appodeal rewarded video events to the page by loading javascript: URLs that call
 * internalInterface methods, unlike interstitial events, which go through jsCall. The
 * failed-to-load event is the only one forwarded without a log line.
 */
package com.dalmemex.caseroyale;

import android.util.Log;

import com.appodeal.ads.RewardedVideoCallbacks;

public class RewardVideoCallbacks implements RewardedVideoCallbacks {
    private MainActivity activity;

    public RewardVideoCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoLoaded() {
        Log.d("caseroyale","onRewardedVideoLoaded");
        activity.view.loadUrl("javascript:internalInterface.onRewardedVideoLoaded()",null);
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        activity.view.loadUrl("javascript:internalInterface.onRewardedVideoFailedToLoad()",null);
    }

    @Override
    public void onRewardedVideoShown() {
        Log.d("caseroyale","onRewardedVideoShown");
        activity.view.loadUrl("javascript:internalInterface.onRewardedVideoShown()",null);
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        Log.d("caseroyale","onRewardedVideoFinished");
        // The SDK's amount and name are not used. activity.rewardName is spliced into the call as
        // raw JavaScript text, so it must already be a valid expression, such as a number or a
        // quoted string.
        activity.view.loadUrl("javascript:internalInterface.onRewardedVideoFinished(" + activity.rewardName + ")",null);
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
        Log.d("caseroyale","onRewardedVideoClosed");
        activity.view.loadUrl("javascript:internalInterface.onRewardedVideoClosed()",null);
    }
}
