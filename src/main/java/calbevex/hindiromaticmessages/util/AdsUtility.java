/*
 * Static entry points over the shared AdsAdMob instance: call loadAdmobIntAds early to start
 * loading, then displayAdmobInterstitialAd to show an ad before starting the given Intent.
 */
package calbevex.hindiromaticmessages.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class AdsUtility {
    public static String TAG = "AdsUtility";

    public static void displayAdmobInterstitialAd(Activity activity, Intent intent) {
        Log.d(TAG,"display called");
        AdsAdMob adsAdmob = AdsAdMob.getInstance(activity);
        adsAdmob.showInterstitial(intent);
    }

    public static void loadAdmobIntAds(Activity activity) {
        Log.d(TAG,"load called");
        AdsAdMob adsAdmob = AdsAdMob.getInstance(activity);
        adsAdmob.init(activity);
    }

}
