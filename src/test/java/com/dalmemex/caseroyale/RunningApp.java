package com.dalmemex.caseroyale;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalmemex.caseroyale.browser.CaseRoyaleWebBridge;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does and plays its page: the bridge that the page calls, and the URLs
 * through which native code answers it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected WebView webView;
    protected CaseRoyaleWebBridge bridge;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = webViewOf(activity);
        // This name must match the one under which the activity adds its bridge.
        bridge = (CaseRoyaleWebBridge) shadowOf(webView).getJavascriptInterface("AndroidNativeInterface");
        // Drains the startup loads so each test sees only its own.
        loadedUrls();
    }

    protected static WebView webViewOf(MainActivity activity) {
        // Expects the WebView to be the first child of the content view.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The URLs that the WebView loaded since the last call. */
    protected List<String> loadedUrls() {
        // Runs posted work first, so loads queued on the main thread are recorded.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingWebView recorder = Shadow.extract(webView);
        // A copy, so clearing the recorder leaves the returned list intact.
        List<String> urls = new ArrayList<>(recorder.urls);
        recorder.urls.clear();
        return urls;
    }

    /** The URL through which native code sends the page an event. */
    protected static String event(String name, String data) {
        // Data goes between the single quotes as is.
        return "javascript:platform.emitEvent('" + name + "', '" + data + "')";
    }
}
