/*
 * Opens the system share sheet for plain text, starting it from the activity given to the
 * constructor.
 */
package com.dalmemex.caseroyale.sharing;

import android.app.Activity;
import android.content.Intent;

public class Sharing {
    private Activity activity;

    public Sharing (Activity newActivity) {
        activity = newActivity;
    }

    public void shareText(String text){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the heading to the system default.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
