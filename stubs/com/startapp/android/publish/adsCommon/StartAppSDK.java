// Stand-in for the StartApp ad SDK (no registry serves it): logs, no network, no real ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + appId);
    }
}
