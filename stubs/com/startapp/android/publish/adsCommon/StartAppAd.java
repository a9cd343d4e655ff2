// Stand-in for the StartApp ad SDK (no registry serves it): one ready ad at a time, no network.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

    public enum AdMode { VIDEO }

    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i("StartApp", "splash");
    }

    public void loadAd() {
        loaded = true;
    }

    public void loadAd(AdMode mode) {
        loaded = true;
    }

    /** Shows the ready ad, if there is one, and uses it up. */
    public boolean showAd() {
        if (!loaded)
            return false;
        loaded = false;
        Log.i("StartApp", "showing ad");
        return true;
    }
}
