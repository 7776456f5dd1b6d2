/*
 * Asks Firebase Cloud Messaging for the device's registration token and passes it to the web page
 * as "onFetchNotificationToken" once the asynchronous task completes; a failed fetch emits
 * nothing.
 */
package com.dalmemex.caseroyale.notifier.firebase;

import android.app.Activity;

import com.dalmemex.caseroyale.browser.WebBridge;
import com.dalmemex.caseroyale.notifier.Notifier;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseNotifier extends Notifier {

    public FirebaseNotifier(Activity activity, WebBridge webBridge) {
        super(activity, webBridge);
    }

    @Override
    public void fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                webBridge.emitEvent("onFetchNotificationToken", task.getResult());
            }
        });
    }

}
