/*
 * Holds the methods the page's JavaScript can call through Crosswalk's JavascriptInterface
 * binding. They start rewarded and interstitial ads, send analytics events to Yandex Metrica, and
 * read the main page and last loaded page held on the activity.
 */
package com.dalmemex.caseroyale;

import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;
import com.yandex.metrica.YandexMetrica;

import org.xwalk.core.JavascriptInterface;

public class JsInterface {
    private MainActivity activity;

    public JsInterface(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The string from the page becomes the Appodeal user id just before the rewarded video is
     * shown, so the id is set again on every show.
     */
    @JavascriptInterface
    public void showAds(String params){
        Log.d("caseroyale","showAds");
        UserSettings userSettings = Appodeal.getUserSettings(activity);
        userSettings.setUserId(params);
        Appodeal.show(activity, Appodeal.REWARDED_VIDEO);
    }

    @JavascriptInterface
    public void showInterstitialAds(){
        Appodeal.show(activity, Appodeal.INTERSTITIAL);
    }

    @JavascriptInterface
    public void reportEvent(String eventName,String eventParameters){
        Log.d("caseroyale","reportEvent: " + eventName);
        YandexMetrica.reportEvent(eventName,eventParameters);
    }

    @JavascriptInterface
    public String getMainPage(){
        return activity.mainPage;
    }

    @JavascriptInterface
    public String getLastLoadedPage(){
        return activity.path;
    }

}
