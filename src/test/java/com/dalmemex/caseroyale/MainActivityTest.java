/*
 * Checks how MainActivity starts: the WebView it shows, its settings, the game URL with device
 * parameters and the offline page. It also checks two bridge calls that start other activities,
 * whose intents are read back from the activity's Robolectric shadow.
 */
package com.dalmemex.caseroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Locale;

public class MainActivityTest extends RunningApp {
    /**
     * Every game URL ends with version code 114 plus the language and country of the device
     * locale.
     */
    private static final String PARAMS = "&version_code=114&language_key=" + Locale.getDefault().getLanguage()
            + "&country_code=" + Locale.getDefault().getCountry();

    @Test
    public void startShowsTheGameWithTheDeviceParams() {
        assertSame(webView, webViewOf(activity));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("WebView loaded " + url);
        // The android_id value between the two ends depends on the device, so only the start and
        // end are checked.
        assertTrue(url, url.startsWith("https://app.example/game?android_id="));
        assertTrue(url, url.endsWith(PARAMS));
    }

    @Test
    public void startWithoutNetworkLoadsTheDisconnectedPage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network set before a fresh activity is built, startup takes the offline
        // path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();

        String url = shadowOf(webViewOf(offline)).getLastLoadedUrl();
        String prefix = "file:///android_asset/pages/disconnected.html?app_url=https://app.example/game";
        assertTrue(url, url.startsWith(prefix));
        // On the offline page the game URL is passed as app_url with its parameter part
        // form-encoded, so & becomes %26 and = becomes %3D.
        assertTrue(url, url.endsWith(URLEncoder.encode(PARAMS, "UTF-8")));
    }

    @Test
    public void shareTextOpensTheShareSheet() {
        bridge.shareText("I won a knife!");

        // The send intent arrives wrapped in a chooser, which is how Sharing builds it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("I won a knife!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reviewUsOpensTheAppsStorePage() {
        bridge.reviewUs();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market scheme with this app's package id opens its own store page.
        assertEquals("market://details?id=com.dalmemex.caseroyale", intent.getDataString());
    }
}
