/*
 * Hosts the App for the activity's lifetime: onCreate builds it, and the other lifecycle callbacks
 * forward pause, resume and instance-state saving to the ad service and browser it owns.
 */
package com.dalmemex.caseroyale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = new App(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        app.getBrowser().saveState(state);
    }

    @Override
    protected void onPause(){
        super.onPause();
        app.getAds().onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reapplied on every resume so the status and navigation bars are hidden again when
        // returning to the foreground; the sticky immersive mode lets a swipe show them only
        // briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        app.getAds().onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        app.getBrowser().restoreState(state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
