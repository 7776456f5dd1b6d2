// Stand-in for the IronSource ads SDK, which is not served here: it serves no network and pays
// nothing. It keeps what the app gives it where a test can read it, and calls a listener only when
// the app shows an ad.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    public static final EnumSet<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    public static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    public static LevelPlayRewardedVideoListener rewardedVideoListener;
    public static LevelPlayInterstitialListener interstitialListener;
    public static Boolean consent;
    public static String dynamicUserId;
    public static boolean interstitialReady;
    public static boolean paused;

    /**
     * Only records the unit, unlike the real SDK, which also starts fetching ads; here a unit
     * counts as available as soon as it is initialized.
     */
    public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
        initializedUnits.add(adUnit);
    }

    public static void setConsent(boolean isConsentGiven) {
        consent = isConsentGiven;
    }

    public static void setDynamicUserId(String userId) {
        dynamicUserId = userId;
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return initializedUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo() {
        if (!isRewardedVideoAvailable()) {
            rewardedVideoListener.onAdShowFailed(new IronSourceError("rewarded video is not available"), null);
            return;
        }
        rewardedVideoListener.onAdOpened(null);
        rewardedVideoListener.onAdRewarded(null, null);
        rewardedVideoListener.onAdClosed(null);
    }

    /**
     * Sets readiness at once and never calls onAdReady, unlike the real SDK, which loads
     * asynchronously and reports the result through the listener.
     */
    public static void loadInterstitial() {
        interstitialReady = initializedUnits.contains(AD_UNIT.INTERSTITIAL);
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            interstitialListener.onAdShowFailed(new IronSourceError("interstitial is not ready"), null);
            return;
        }
        interstitialReady = false;
        interstitialListener.onAdOpened(null);
        interstitialListener.onAdShowSucceeded(null);
        interstitialListener.onAdClosed(null);
    }
}
