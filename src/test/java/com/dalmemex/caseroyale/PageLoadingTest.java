/*
 * Checks the WebViewClient that the app installs: when the view becomes visible, which local pages
 * replace the game on a lost network or a server error, and which links leave the app. Each test
 * calls the client's callbacks directly with the app's WebView and reads the loaded URLs through
 * loadedUrls. The request and response helpers build the minimal objects that those callbacks
 * take. Two more tests cover bridge events sent to analytics and state kept across activity
 * recreation.
 */
package com.dalmemex.caseroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PageLoadingTest extends RunningApp {
    /**
     * The two local fallback pages both get the game URL as app_url, so only the prefix is
     * matched.
     */
    private static final String DISCONNECTED = "file:///android_asset/pages/disconnected.html?app_url=";
    private static final String TECHNICAL_WORK = "file:///android_asset/pages/technical-work.html?app_url=";

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    /**
     * True if any URL starts with the prefix; an empty list gives false.
     */
    private static boolean loaded(List<String> urls, String prefix) {
        for (String url : urls) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bothPagesAreAssetsOfTheApp() throws Exception {
        for (String page : new String[] {"disconnected", "technical-work"}) {
            // Each page must be an asset that reads app_url, the parameter through which it gets
            // back to the game.
            try (InputStream html = activity.getAssets().open("pages/" + page + ".html")) {
                String text = new String(html.readAllBytes(), "UTF-8");
                assertTrue(page, text.contains("app_url"));
            }
        }
    }

    @Test
    public void finishedPagesShowTheViewAndCatchALostNetwork() {
        // The view stays hidden until the first page finishes loading.
        assertEquals(View.GONE, webView.getVisibility());
        client().onPageFinished(webView, "https://app.example/game");
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(loaded(loadedUrls(), DISCONNECTED));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A finished local page while offline must not load the disconnected page again, which
        // would only reload itself.
        client().onPageFinished(webView, "file:///android_asset/pages/disconnected.html");
        assertFalse(loaded(loadedUrls(), DISCONNECTED));
        // Only a finished remote page while offline switches to the disconnected page.
        client().onPageFinished(webView, "https://app.example/game");
        assertTrue(loaded(loadedUrls(), DISCONNECTED));
    }

    @Test
    public void onlyServerErrorsOfRemotePagesLoadTechnicalWork() {
        // 404 is not a server error, the file URL is not remote, and the socket.io path is
        // excluded, so none of these three may load technical work.
        client().onReceivedHttpError(webView, request("https://app.example/api"), response(404));
        client().onReceivedHttpError(webView, request("file:///android_asset/pages/x.html"), response(500));
        client().onReceivedHttpError(webView, request("https://app.example/socket.io/?EIO=4"), response(502));
        assertFalse(loaded(loadedUrls(), TECHNICAL_WORK));

        // A 503 on a remote game path loads the technical work page.
        client().onReceivedHttpError(webView, request("https://app.example/api"), response(503));
        assertTrue(loaded(loadedUrls(), TECHNICAL_WORK));
    }

    @Test
    public void marketAndOutsideLinksOpenOutsideAndGameLinksStayInTheView() {
        // True means the app handled the URL itself: the market link goes to an outside activity
        // and the view loads nothing.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("market://details?id=some.game")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=some.game", intent.getDataString());
        assertEquals(Collections.emptyList(), loadedUrls());

        // A host other than the game's also opens outside the app.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("https://other.example/page")));
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Collections.emptyList(), loadedUrls());

        // A game link starts no activity and is loaded by the view itself.
        client().shouldOverrideUrlLoading(webView, request("https://app.example/cases"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Collections.singletonList("https://app.example/cases"), loadedUrls());
    }

    @Test
    public void reportEventReachesAnalytics() {
        bridge.reportEvent("level_up", "{\"level\":3}");

        // The event name and its JSON string reach analytics as one eventParams parameter.
        assertEquals("level_up eventParams={\"level\":3}", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }

    @Test
    public void stateIsKeptAndResumeGoesImmersive() {
        // The mask keeps only these three flags, so other visibility bits don't affect the check.
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);

        // A deeper game page is pushed into history so the saved state holds more than the start
        // URL.
        shadowOf(webView).pushEntryToHistory("https://app.example/game/case/7");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup(state).get();

        // The recreated view must stand at the pushed page, showing that its history came from the
        // saved state.
        assertEquals("https://app.example/game/case/7", webViewOf(recreated).copyBackForwardList().getCurrentItem().getUrl());
    }

    /**
     * A main-frame GET with no gesture and no headers; only the URL differs between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceResponse response(int status) {
        // Only the status differs between calls; the body is empty.
        return new WebResourceResponse("text/html", "UTF-8", status, "Status", Collections.emptyMap(), new ByteArrayInputStream(new byte[0]));
    }
}
