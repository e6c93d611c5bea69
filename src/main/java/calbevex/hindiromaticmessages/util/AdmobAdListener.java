/*
 * Reports each ad lifecycle event that the ads library delivers by showing a short Toast naming
 * the callback, so ad behaviour can be watched on the device. The listener keeps the Context it
 * was built with for every Toast. It also records in its own field when an ad has loaded.
 */
package calbevex.hindiromaticmessages.util;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdmobAdListener extends AdListener {

    private Context mContext;
    /**
     * A private copy of the constructor argument: setting it in onAdLoaded does not change the
     * boolean the caller passed in.
     */
    private boolean isIntAdsLoaded;

    public AdmobAdListener(Context context, boolean isIntAdsLoaded) {
        mContext = context;
        this.isIntAdsLoaded = isIntAdsLoaded;
    }

    public AdmobAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
        isIntAdsLoaded = true;
        Toast.makeText(mContext, "onAdLoaded()", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Codes outside the four handled cases leave the reason empty, so the Toast reads
        // "onAdFailedToLoad()".
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        Toast.makeText(mContext, String.format("onAdFailedToLoad(%s)", errorReason),
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAdOpened() {
        Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAdClosed() {
        Toast.makeText(mContext, "onAdClosed()", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAdLeftApplication() {
        Toast.makeText(mContext, "onAdLeftApplication()", Toast.LENGTH_SHORT).show();

    }
}
