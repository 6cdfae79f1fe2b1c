/*
 * Creates one interstitial ad when the application starts and begins loading it. Static methods
 * let screens show it when ready or load another.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import android.app.Application;

import app.drip.DripAppAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class DripPhotoApp extends Application {
    public static InterstitialAd InsertialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        InsertialAd = new InterstitialAd(this);
        InsertialAd.setAdUnitId(getString(R.string.Intrestial));
        // The listener receives the application instance.
        InsertialAd.setAdListener(new DripAppAdCallback(this));
        InsertialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only if it has finished loading; otherwise the call does nothing.
     */
    public static void showAd() {
        if (InsertialAd.isLoaded()) {
            InsertialAd.show();
        }
    }





    public static void requestNewAd(DripPhotoApp dripPhotoApp) {
        // Loads a new request into the same single instance.
        InsertialAd.loadAd(new AdRequest.Builder().build());
    }
}
