// Stand-in for the AppNext full-screen video ad (no registry serves it): see StandInAd.
package com.appnext.ads.fullscreen;

import android.content.Context;

import com.appnext.ads.StandInAd;

public class FullScreenVideo extends StandInAd {

    public FullScreenVideo(Context context, String placementId) {
        super("AppNextVideo");
    }
}
