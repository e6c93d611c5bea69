/*
 * Keeps one process-wide interstitial ad and uses it as a gate in front of starting an activity. A
 * caller hands over an Intent and the ad is shown if one is ready; the Intent is started either
 * straight away or once the viewer closes the ad. init must run first, since it installs the close
 * listener and issues the first load. Until then the ad never reports loaded, so every show
 * request starts the Intent at once.
 */
package calbevex.hindiromaticmessages.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import calbevex.hindiromaticmessages.R;

public class AdsAdMob {
    String TAG = "AdsAdMob";
    Activity activity = null;
    InterstitialAd mInterstitialAd = null;
    /**
     * The last non-null Intent handed to showInterstitial; it is never cleared, so a later ad
     * close or a null argument starts it again.
     */
    Intent intent;
    String inter_test_ad_unit_id;
    String inter_ad_unit_id;
    String banner_test_ad_unit_id;
    String banner_ad_unit_id;
    private static AdsAdMob adsAdMob;

    private AdsAdMob(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        this.activity = activity;
        inter_test_ad_unit_id = activity.getResources().getString(R.string.inter_test_ad_unit_id);
        inter_ad_unit_id = activity.getResources().getString(R.string.inter_ad_unit_id);
        mInterstitialAd.setAdUnitId(inter_ad_unit_id);

    }

    /**
     * Later calls return that same instance; init hands it the caller's activity, which the
     * pending intent starts from.
     */
    public static AdsAdMob getInstance(Activity activity) {
        if (adsAdMob == null) {
            adsAdMob = new AdsAdMob(activity);
        }
        return adsAdMob;
    }

    void init(Activity activity) {
        Log.d(TAG, "init called");
        this.activity = activity;
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading the next ad before leaving keeps one ready for the following show
                // request.
                requestNewInterstitial();
                startActivity();
            }
        });
        requestNewInterstitial();
    }


    void startActivity() {
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        } else {
            Log.d(TAG, "activity: " + activity + "intent: " + intent);
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial(Intent intent) {
        if (intent != null)
            this.intent = intent;
        if (mInterstitialAd == null) {
            Log.d(TAG, "mInterstitialAd is null returning");
        } else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity();
            }
        }
    }
}
