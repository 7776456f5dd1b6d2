/*
 * Reacts to WebView events for the browser: link clicks go through one routing method, server
 * errors and lost connections swap in bundled pages, the first finished page reveals the view, and
 * every finished page refreshes the ad state. The browser passed in must already be initialized,
 * since routing reads its appUrl.
 */
package com.dalmemex.caseroyale.browser;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmemex.caseroyale.ads.Ads;

import java.util.Objects;

@SuppressWarnings("ALL")
public class WebViewBrowserCallbacks extends WebViewClient implements BrowserCallbacks {
    private Browser browser;
    private Ads ads;
    /**
     * Ensures show runs only on the first finished page.
     */
    private Boolean isInitialized = false;

    public WebViewBrowserCallbacks(Browser newBrowser, Ads newAds) {
        browser = newBrowser;
        ads = newAds;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both the new and the deprecated overloads funnel into overrideUrlLoading, so routing is
        // the same on every API level.
        return overrideUrlLoading(view, request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(view, url);
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest req, WebResourceResponse resp) {
        String url = req.getUrl().toString();
        int code = resp.getStatusCode();
        Log.d("n9t", url);

        // A 503 from a remote page swaps in the technical-work page; a 404 is ignored, as are
        // errors from local files or socket.io requests.
        if(code >= 500 && !url.contains("file:///") && !url.contains("socket.io")) {
            browser.loadPage("technical-work");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("n9t", url);

        if(!isInitialized) {
            isInitialized = true;
            browser.show();
        }

        // Local pages are skipped, so the disconnected page does not reload itself after every
        // load.
        if(!url.contains("file:///") && !browser.isConnected()){
            browser.loadPage("disconnected");
        }

        ads.updateState();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
    }

    private Boolean overrideUrlLoading(WebView view, String url){
        // Three routes: market links go to a store app, links on the app's own host stay in this
        // view, and every other link goes to an external app.
        Boolean isMarket = Uri.parse(url).getScheme().equals("market");
        if (isMarket) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException activityNotFound) {
                Uri uri = Uri.parse(url);
                return overrideUrlLoading(view, "http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
            }
        } else if (Objects.equals(Uri.parse(url).getHost(), Uri.parse(browser.appUrl).getHost())) {
            // Loading here and returning true keeps the navigation inside this view.
            view.loadUrl(url);
            return true;
        } else {
            // Outside sites open in the system browser, away from this view's native bridge.
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException activityNotFound) {
                // With no app for the link, it is dropped.
            }
            return true;
        }
    }
}
