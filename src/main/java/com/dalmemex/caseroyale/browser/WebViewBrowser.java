/*
 * Backs Browser with a WebView. initialize sets up a data directory per process, creates the view
 * with JavaScript and DOM storage on, registers the bridge, keeps the view hidden, and loads
 * either the app URL with its query string or a bundled offline page. Every load is posted to the
 * view's thread, and show reveals the view once the callbacks report a finished page.
 */
package com.dalmemex.caseroyale.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewBrowser extends Browser {
    private WebView view;

    @Override
    public void initialize(Activity newActivity, String appUrl, WebBridge bridge) {
        super.initialize(newActivity, appUrl, bridge);

        // From API 28, WebView data cannot be shared across processes, so a process other than the
        // main one gets its name as a directory suffix; this must come before the first WebView is
        // created below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(activity);
            String packageName = activity.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        view = new WebView(activity);

        WebSettings browserSettings = view.getSettings();
        browserSettings.setTextZoom(98);
        browserSettings.setJavaScriptEnabled(true);
        browserSettings.setDomStorageEnabled(true);
        browserSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts reach the bridge as a global named by nativeEntryPoint.
        view.addJavascriptInterface(bridge, bridge.nativeEntryPoint);
        // Kept hidden until show, which the callbacks call on the first finished page.
        view.setVisibility(View.GONE);
        view.setBackgroundColor(0xFF000000);

        if(isConnected()){
            loadUrl(appUrl + appUrlParams);
        } else {
            loadPage("disconnected");
        }

        activity.setContentView(view);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCallbacks(BrowserCallbacks callbacks){
        // The callbacks must be a WebViewClient, or the cast throws ClassCastException.
        view.setWebViewClient((WebViewClient)callbacks);
    }

    @Override
    public void loadUrl(final String url) {
        // Bridge methods run off the main thread, so loads are posted to the view's thread instead
        // of called directly.
        view.post(new Runnable() {
            public void run() {
                view.loadUrl(url);
            }
        });
    }

    @Override
    public void loadPage(String page){
        String query = null;
        try {
            query = "?app_url=" + this.appUrl + URLEncoder.encode(appUrlParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        loadUrl("file:///android_asset/pages/" + page + ".html" + query);
    }

    @Override
    public void saveState(Bundle bundle) {
        view.saveState(bundle);
    }

    @Override
    public void restoreState(Bundle bundle) {
        view.restoreState(bundle);
    }

    /**
     * Finds this process's name by matching its pid among running processes; returns null if none
     * match.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
