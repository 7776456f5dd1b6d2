/*
 * Watches page loads in the Crosswalk view. Server errors with status 500–511 swap in a bundled
 * maintenance page, and remote loads without a connection swap in a bundled disconnected page. The
 * first finished load registers the Appodeal ad callbacks. Each finished remote URL is stored in
 * activity.path, which JsInterface.getLastLoadedPage returns to the page.
 */
package com.dalmemex.caseroyale;

import android.util.Log;
import android.view.View;

import com.appodeal.ads.Appodeal;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

public class ResourceClient extends XWalkResourceClient {
    private MainActivity activity = null;
    private RewardVideoCallbacks rewardVideoCallbacks = null;
    private InterstitialAdsCallbacks interstitialAdsCallbacks = null;

    public ResourceClient(MainActivity activity) {
        super(activity.view);
        this.activity = activity;
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
        Log.d("caseroyale","onReceivedLoadError: " + description);
        super.onReceivedLoadError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedResponseHeaders(XWalkView view, XWalkWebResourceRequest request, XWalkWebResourceResponse response) {

       super.onReceivedResponseHeaders(view, request, response);

       // Server errors (5xx) show the local maintenance page
       if ((response.getStatusCode()<500)||(response.getStatusCode()>511))
          return;
           // Only status codes 500 through 511 inclusive reach this point: a 503 loads
           // technical-work.html, while a 404 or a 512 has already returned.
           Log.d("caseroyale","onReceivedResponseHeaders: status code " + response.getStatusCode());
           activity.view.loadUrl("file:///android_asset/pages/technical-work.html", null);

    }

    @Override
    public void onLoadStarted(XWalkView view, String url) {
        Log.d("caseroyale","onLoadStarted: url " + url);
        activity.checkConnection();
        if( !activity.connection && url.indexOf("file:///")==-1 )
            activity.view.loadUrl("file:///android_asset/pages/disconnected.html", null);

    }

    @Override
    public void onLoadFinished(XWalkView view, String url) {
        Log.d("caseroyale","onLoadFinished: " + url);
        super.onLoadFinished(view, url);
        if (activity.view.getVisibility()!=View.VISIBLE)
            activity.view.setVisibility(View.VISIBLE);

        // The null checks mean the callbacks are created and registered only once, on the first
        // finished load.
        if (rewardVideoCallbacks==null){
            rewardVideoCallbacks = new RewardVideoCallbacks(activity);
            Appodeal.setRewardedVideoCallbacks(rewardVideoCallbacks);
        }

        if (interstitialAdsCallbacks == null){
            interstitialAdsCallbacks = new InterstitialAdsCallbacks(activity);
            Appodeal.setInterstitialCallbacks(interstitialAdsCallbacks);
            Log.d("caseroyale","setInterstitialCallbacks");
        }


        // Each finished page is told when a rewarded video is ready, including one that loaded
        // before this page. It uses the same call that RewardVideoCallbacks makes.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)){
            Log.d("caseroyale","Appodeal isLoaded");
            view.loadUrl("javascript:internalInterface.onRewardedVideoLoaded()",null);
        }

        // Only remote pages are remembered as the last loaded page
        if (url.indexOf("file:///")==-1)
            activity.path=url;

        Log.d("caseroyale","Path: " + activity.path);
    }

}
