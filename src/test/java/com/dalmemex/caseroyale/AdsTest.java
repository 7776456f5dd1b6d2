/*
 * Checks that ad lifecycle callbacks from the IronSource stub reach the page as events and that
 * the app passes consent, user id and pause state to the SDK. Each test calls a bridge method or a
 * stored stub listener. It then reads the URLs loaded since the last read with loadedUrls and
 * compares them with strings built by event. The stub's public static fields are the values the
 * tests read to check what the app handed the SDK.
 */
package com.dalmemex.caseroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalmemex.caseroyale.ads.Ads;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsTest extends RunningApp {
    @Test
    public void showAdsPlaysARewardedVideoForTheUser() {
        bridge.showAds("user-1");

        List<String> urls = loadedUrls();
        // Each pair is an event name and its data. The stub calls opened, rewarded and closed in
        // one go, so all three events are expected in a single read.
        for (String[] sent : new String[][] {{"onRewardedVideoShown", ""}, {"onRewardedVideoFinished", "REWARDED_VIDEO"}, {"onRewardedVideoClosed", "true"}}) {
            assertTrue(urls.toString(), urls.contains(event(sent[0], sent[1])));
            // Each event must also go out a second way, as a direct internalInterface call with
            // the same name and data.
            assertTrue(urls.toString(), urls.contains("javascript:internalInterface." + sent[0] + "('" + sent[1] + "')"));
        }
        // The user id passed to showAds must reach the SDK before the video is shown.
        assertEquals("user-1", IronSource.dynamicUserId);

        // Calling the stored listener with no reward in between must give a closed event with data
        // false, whereas the full show above gives true.
        IronSource.rewardedVideoListener.onAdOpened(null);
        IronSource.rewardedVideoListener.onAdClosed(null);
        urls = loadedUrls();
        assertTrue(urls.toString(), urls.contains(event("onRewardedVideoClosed", "false")));
    }

    @Test
    public void showInterstitialAdsPlaysAnInterstitialAndLoadsTheNext() {
        bridge.showInterstitialAds();

        List<String> urls = loadedUrls();
        assertTrue(urls.toString(), urls.contains(event("onInterstitialShown", "")));
        assertTrue(urls.toString(), urls.contains(event("onInterstitialClosed", "")));
        // An interstitial must emit no rewarded video event; the check runs on the whole list's
        // text.
        assertFalse(urls.toString(), urls.toString().contains("onRewardedVideo"));
        // The stub's showInterstitial clears readiness, so true here means the app asked for the
        // next interstitial after the show.
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void finishedPagesResendTheLoadedEventsOfReadyAds() {
        // A finished page resends a loaded event for each ad the stub reports ready; startup made
        // both ready.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://app.example/game");
        List<String> urls = loadedUrls();
        assertTrue(urls.toString(), urls.contains(event("onRewardedVideoLoaded", "")));
        assertTrue(urls.toString(), urls.contains(event("onInterstitialLoaded", "")));

        // Clearing the stub flag directly makes the interstitial unready, so only the rewarded
        // video event is sent again.
        IronSource.interstitialReady = false;
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://app.example/game");
        urls = loadedUrls();
        assertTrue(urls.toString(), urls.contains(event("onRewardedVideoLoaded", "")));
        assertFalse(urls.toString(), urls.contains(event("onInterstitialLoaded", "")));
    }

    @Test
    public void initAdsAggregatorPassesTheConsent() {
        bridge.initAdsAggregator(true);
        assertEquals(Boolean.TRUE, IronSource.consent);
        bridge.initAdsAggregator(false);
        assertEquals(Boolean.FALSE, IronSource.consent);
    }

    @Test
    public void impressionRevenueReachesAnalytics() {
        // The last listener added is taken, which is the one registered by the activity started
        // for this test.
        ImpressionDataListener listener = IronSource.impressionDataListeners.get(IronSource.impressionDataListeners.size() - 1);
        // A null impression must be ignored, with nothing logged to analytics.
        listener.onImpressionSuccess(null);
        assertEquals(0, ShadowLog.getLogsForTag("FirebaseAnalytics").size());

        // A revenue of 0.0125 must appear unchanged as value=0.0125, with USD as currency and
        // ironSource as platform.
        listener.onImpressionSuccess(new ImpressionData("AdMob", "rewarded_video", "admob-bidding", 0.0125));
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("ad_impression "));
        for (String param : Arrays.asList("ad_platform=ironSource", "ad_source=AdMob", "ad_format=rewarded_video", "ad_unit_name=admob-bidding", "currency=USD", "value=0.0125")) {
            assertTrue(logged, logged.contains(param));
        }
    }

    @Test
    public void pauseAndResumeReachTheAdsSdk() {
        // Pausing the activity controller runs the activity's onPause, which must pass the pause
        // on to the SDK.
        controller.pause();
        assertTrue(IronSource.paused);
        controller.resume();
        assertFalse(IronSource.paused);
    }

    @Test
    public void callbacksAreFoundByNameAndShowFailuresReachThePage() {
        // The bridge's private ads field is read by reflection to reach the callbacks lookup.
        Ads ads = ReflectionHelpers.getField(bridge, "ads");
        // Rewarded video and impression data share id 1 and interstitial has 2; a name with no
        // callbacks, such as BANNER, gives 0.
        assertEquals(Integer.valueOf(1), ads.getCallbacksId("REWARDED_VIDEO"));
        assertEquals(Integer.valueOf(2), ads.getCallbacksId("INTERSTITIAL"));
        assertEquals(Integer.valueOf(1), ads.getCallbacksId("IMPRESSION_DATA"));
        assertEquals(Integer.valueOf(0), ads.getCallbacksId("BANNER"));

        // The failure's message becomes the event data, and it must be the first URL loaded since
        // the last read.
        IronSource.rewardedVideoListener.onAdShowFailed(new IronSourceError("no fill"), null);
        assertEquals(event("onRewardedVideoShowFailed", "no fill"), loadedUrls().get(0));
    }
}
