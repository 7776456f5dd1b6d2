/*
 * Wraps the Appodeal SDK behind the Ads base class. initialize stores the activity and starts the
 * SDK, and show then displays one ad format on that activity. The inherited callbacks list holds
 * AppodealWebBridgeCallbacks objects, whose name and id let the page turn a format name into an
 * SDK constant.
 */
package com.dalmemex.caseroyale.ads.appodeal;

import android.app.Activity;

import com.appodeal.ads.Appodeal;
import com.dalmemex.caseroyale.ads.Ads;
import com.dalmemex.caseroyale.browser.WebBridgeCallbacks;

public class AppodealAds extends Ads {

    private Activity activity;

    @Override
    public void initialize(Activity activity) {
        this.activity = activity;
        // OR-ing the two format constants asks the SDK to handle both interstitials and rewarded
        // videos.
        Appodeal.initialize(
            activity,
            "YOUR_APPODEAL_APP_KEY",
            Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO,
            true
        );
        Appodeal.disableLocationPermissionCheck();
    }

    @Override
    public void setUserConsent(Boolean hasConsent) {
        Appodeal.updateConsent(hasConsent);
    }

    @Override
    public void show(Integer format, String... args) {
        // The first extra argument, if there is one, becomes the SDK user id.
        Appodeal.setUserId(args.length != 0 ? args[0] : "");
        Appodeal.show(activity, format);
    }

    @Override
    public void addCallbacks(WebBridgeCallbacks callbacks) {
        // The cast that follows requires an AppodealWebBridgeCallbacks and throws for any other
        // type; its initialize registers the object with the SDK.
        super.addCallbacks(callbacks);
        ((AppodealWebBridgeCallbacks) callbacks).initialize();
    }

    @Override
    public Integer getCallbacksId(String name) {
        // A linear search by name: "REWARDED_VIDEO" yields Appodeal.REWARDED_VIDEO, while an
        // unknown or null name yields 0.
        for (int index = 0; index < callbacks.size(); index++) {
            AppodealWebBridgeCallbacks appodealCallbacks = (AppodealWebBridgeCallbacks) callbacks.get(index);
            if (name != null && name.equals(appodealCallbacks.name))
                return appodealCallbacks.id;
        }
        return 0;
    }

    @Override
    public void updateState() {
        // Asks each registered format to re-report a loaded ad.
        for (int i = 0; i < callbacks.size(); i++) {
            ((AppodealWebBridgeCallbacks) callbacks.get(i)).updateState();
        }
    }
}
