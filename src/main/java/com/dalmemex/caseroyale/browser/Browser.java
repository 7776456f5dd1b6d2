/*
 * Holds the host activity, the app URL and a query string built from device data, and checks
 * network state; the display methods are empty hooks that a WebView-backed subclass fills in.
 * initialize must run first, because isConnected and the subclasses read the activity it stores.
 */
package com.dalmemex.caseroyale.browser;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Locale;

public class Browser {
    protected Activity activity;
    protected String appUrl, appUrlParams;
    protected WebBridge webBridge;

    public void initialize(Activity newActivity, String appUrl, WebBridge bridge) {
        activity = newActivity;
        this.appUrl = appUrl;
        this.webBridge = bridge;

        // Concatenating with "" turns a null ID into the text "null" rather than failing.
        String androidId = "" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
            deviceData = "114" + "&language_key=" + Locale.getDefault().getLanguage();

        // The values are joined without URL encoding and later appended straight to appUrl.
        appUrlParams = "?android_id=" + androidId + "&version_code=" + deviceData + "&country_code=" + activity.getResources().getConfiguration().locale.getCountry();
    }
    public Boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    public void setCallbacks(BrowserCallbacks callbacks) {}
    public void show() {}
    public void loadUrl(String url) {}
    public void loadPage(String page) {}
    public void restoreState(Bundle bundle) {}
    public void saveState(Bundle bundle) {}
}
