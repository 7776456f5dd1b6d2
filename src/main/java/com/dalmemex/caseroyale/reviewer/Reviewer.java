/*
 * Opens this app's store listing through a market: link. startActivity throws
 * ActivityNotFoundException when no app handles the link, and this method does not catch it.
 */
package com.dalmemex.caseroyale.reviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Reviewer {
    private Activity activity;

    public Reviewer (Activity newActivity) {
        activity = newActivity;
    }

    public void show(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
