package com.dalmemex.caseroyale.reviewer;

import android.app.Activity;

public class Reviewer {
    private Activity activity;

    public Reviewer (Activity newActivity) {
        activity = newActivity;
    }

    public void show(){
    }
}
