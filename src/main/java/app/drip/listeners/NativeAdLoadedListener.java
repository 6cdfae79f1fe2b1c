/*
 * Shows a loaded native ad in Photoble_Back_Activity: it inflates the google_native_ad layout,
 * lets the activity's static populateNativeAd fill it from the ad, and swaps it into the
 * fl_adplaceholder frame.
 */
package app.drip.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

//ad listener
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Photoble_Back_Activity activity;

    public NativeAdLoadedListener(Photoble_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        // Inflated with no parent, so the layout root's own layout parameters are dropped and
        // addView gives it FrameLayout defaults.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        Photoble_Back_Activity.populateNativeAd(activity, unifiedNativeAd, adView);
        // Clearing first keeps only the newest ad in the placeholder.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
