/*
 * Connects Android notification permissions and notification clicks to a web page by emitting
 * WebBridge events. Subclasses supply the token fetch. Permission grants are reported as
 * "onGrantedNotificationPermission" on three paths: a silent check, a request that skips the
 * prompt when none is needed, and the result callback, which the host activity must forward. Click
 * data arrives as a "feature" extra on the activity's current intent.
 */
package com.dalmemex.caseroyale.notifier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmemex.caseroyale.browser.WebBridge;

import org.json.JSONObject;

public abstract class Notifier {

    protected Activity activity;
    protected WebBridge webBridge;

    /**
     * The same code is matched in onRequestPermissionsResult, so results for other requests are
     * ignored.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    public Notifier(Activity activity, WebBridge webBridge) {
        this.activity = activity;
        this.webBridge = webBridge;
    }

    /**
     * Does nothing here; subclasses may override it to react to foreground changes.
     */
    public void setForeground(boolean isForeground) {

    }

    public abstract void fetchToken();

    /**
     * Removing the extra after emitting means repeated calls on the same intent emit at most once.
     */
    public void emitNotificationClickIfPending() {
        Intent intent = activity.getIntent();

        if (intent == null) {
            return;
        }

        String feature = intent.getStringExtra("feature");

        if (feature == null) {
            return;
        }

        // JSONObject.quote escapes the value, so a feature of a"b yields {"feature":"a\"b"}.
        webBridge.emitEvent("onNotificationClick", "{\"feature\":" + JSONObject.quote(feature) + "}");
        
        // Clear it so it is not emitted twice
        intent.removeExtra("feature");
    }

    /**
     * Before API 33 there is no runtime notification permission, so the event is always emitted;
     * on 33 and later a missing grant emits nothing.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        webBridge.emitEvent("onGrantedNotificationPermission");
    }

    public void requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            webBridge.emitEvent("onGrantedNotificationPermission");
            return;
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            webBridge.emitEvent("onGrantedNotificationPermission");
            return;
        }

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }

        // Only one permission is requested, so only the first result is checked; a denial or an
        // empty array emits nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            webBridge.emitEvent("onGrantedNotificationPermission");
        }
    }
    
}
