/*
 * Schedules interstitial ads from several ad libraries through one static singleton. onInit must
 * run first: it creates and preloads the StartApp and Appnext ads and initializes AppBrain.
 * Callers then use mayBeShow, which counts calls and only from the seventh call on invokes show.
 * show picks a network through the call-count rotation in showAdsData, and a successful display
 * resets the counter, so the next ad again needs seven calls.
 */
package norbedor.girls.salwar.suit.maker;

import android.app.Activity;
import android.os.Build;

import com.appbrain.AppBrain;
import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class SDKController {

    /**
     * Counts showAdsData calls; its remainder picks the network, and onInit resets it to zero.
     */
    private static int count = 0;
    private static SDKController _instance = new SDKController();
    private StartAppAd startAppAdds;
    private Interstitial interstitial_Ad;
    private FullScreenVideo rewarded_ad;
    /**
     * Calls to mayBeShow since the last ad that was actually shown.
     */
    private static int showAdIndex = 0;

    private SDKController() {
    }

    /**
     * After a successful show it loads the next ad so a later call has one ready; video mode is
     * requested on Jelly Bean and later.
     */
    private boolean startAppShow() {
        boolean isShown = false;
        if (startAppAdds != null && startAppAdds.showAd()) {
            isShown = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                startAppAdds.loadAd();
            else
                startAppAdds.loadAd(StartAppAd.AdMode.VIDEO);

        }
        return isShown;

    }

    private boolean appBrainShow(Activity a) {
        if (a != null)
            return AppBrain.getAds().showInterstitial(a);
        else
            return false;
    }

    public static void onInit(Activity a) {
        _instance.initApp(a);
        AppBrain.init(a);
        count = 0;
    }

    /**
     * The body runs only while startAppAdds is null, so repeated onInit calls reuse the ads
     * already created; Appnext ads are built only on Ice Cream Sandwich and later, both with the
     * app_next_id string.
     */
    private void initApp(Activity a) {
        if (startAppAdds == null) {
            startAppAdds = new StartAppAd(a);
            startAppAdds.loadAd();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                rewarded_ad = new FullScreenVideo(a, a.getResources().getString(R.string.app_next_id));
                rewarded_ad.loadAd();
                interstitial_Ad = new Interstitial(a, a.getResources().getString(R.string.app_next_id));
                interstitial_Ad.loadAd();

            }


        }
    }

    /**
     * Returns true only when a loaded video was shown; otherwise it requests a load so a later
     * call can succeed.
     */
    private boolean showAppNextReward() {
        boolean isShown = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (rewarded_ad != null && rewarded_ad.isAdLoaded()) {
                isShown = true;
                rewarded_ad.showAd();
            } else
                rewarded_ad.loadAd();

        }
        return isShown;
    }

    private boolean showAppNextInterstitial() {
        boolean isShown = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                isShown = true;
                interstitial_Ad.showAd();
            } else
                interstitial_Ad.loadAd();

        }
        return isShown;
    }

    // Rotates between ad networks by call count, falling back to AppBrain
    private static boolean showAdsData(Activity a) {
        if (_instance == null)
            return false;

        count++;
        // The modulus is 5 on Ice Cream Sandwich and later, else 2, and with 2 the remainder 3
        // never occurs. Example with 5: count 3 tries the Appnext video, then the Appnext
        // interstitial, then AppBrain; count 5 goes straight to AppBrain.
        int key = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? 5 : 2;
        if (count % key == 0) {
            return _instance.appBrainShow(a);
        } else if (count % key == 1 && _instance.startAppShow()) {
            return true;
        } else if (count % key == 3 && _instance.showAppNextReward()) {
            return true;
        } else if (_instance.showAppNextInterstitial()) {
            return true;
        } else
            return _instance.appBrainShow(a);


    }

    /**
     * The counter resets only when some network reports a shown ad, so failed attempts keep later
     * mayBeShow calls trying.
     */
    public static void show(Activity a) {
        if (showAdsData(a)) {
            showAdIndex = 0;
        }
    }

    public static void mayBeShow(Activity a) {
        showAdIndex++;
        if (showAdIndex > 6)
            show(a);
    }
}
