/*
 * Handles a native ad delivered to the share screen's loader. It inflates google_native_ad and
 * lets Photoble_Back_Activity.fillNativeAdView bind the ad, with a ShareAdListener as its video
 * callbacks. It then swaps the bound view into the activity's nativeAdContainer and only after
 * that makes nativeAdCard visible.
 */
package app.drip.listeners;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * Puts the share screen's loaded native ad into its container and shows the card around it.
 */
public class ShareNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ShareActivity activity;

    public ShareNativeAdListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        Photoble_Back_Activity.fillNativeAdView(unifiedNativeAd, adView, new ShareAdListener(activity));
        // Emptying the container first keeps at most one ad view in it if a second ad is
        // delivered.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
        activity.nativeAdCard.setVisibility(View.VISIBLE);
    }
}
