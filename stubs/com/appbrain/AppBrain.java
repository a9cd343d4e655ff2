// Stand-in for the AppBrain ad SDK (no registry serves it): logs, no network, no real ads.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppBrain {
    private static final AppBrain ADS = new AppBrain();
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static AppBrain getAds() {
        return ADS;
    }

    /** Shows an interstitial once init has run. */
    public boolean showInterstitial(Activity activity) {
        if (!initialized)
            return false;
        Log.i("AppBrain", "showing interstitial");
        return true;
    }
}
