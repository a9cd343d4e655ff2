// Stand-in for the AppNext interstitial ad (no registry serves it): see StandInAd.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.ads.StandInAd;

public class Interstitial extends StandInAd {

    public Interstitial(Context context, String placementId) {
        super("AppNextInterstitial");
    }
}
