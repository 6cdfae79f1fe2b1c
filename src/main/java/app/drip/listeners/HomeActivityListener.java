package app.drip.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.HomeActivity;

/**
 * Holds the home activity; MobileAds calls it once initialisation completes, and nothing follows.
 */
public class HomeActivityListener implements OnInitializationCompleteListener {
    public final HomeActivity activity;

    public HomeActivityListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
