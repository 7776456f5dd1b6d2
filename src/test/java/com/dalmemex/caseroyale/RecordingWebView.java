package com.dalmemex.caseroyale;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's WebView keeps only the last URL it loaded; this one keeps them all, so a test can
 * read every event that native code sent the page.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> urls = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Recorded before the load runs; RunningApp.loadedUrls reads this list and clears it.
        urls.add(url);
        super.loadUrl(url);
    }
}
