package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service's client, which no package registry serves. It reports
 * nothing anywhere: it only logs the page pause and resume calls that the screens make.
 */
public class TCAgent {

    public static void onResume(Activity activity) {
        Log.d("TCAgent", "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("TCAgent", "onPause " + activity.getClass().getSimpleName());
    }
}
