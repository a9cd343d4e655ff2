// Stand-in shared by the AppNext ad stand-ins (no registry serves that SDK): one ready ad at a
// time, no network.
package com.appnext.ads;

import android.util.Log;

public abstract class StandInAd {
    private final String network;
    private boolean loaded;

    protected StandInAd(String network) {
        this.network = network;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the ready ad, if there is one, and uses it up. */
    public void showAd() {
        if (loaded) {
            loaded = false;
            Log.i(network, "showing ad");
        }
    }
}
