/*
 * Starts a native ad load and then shows an exit dialog straight away, without waiting for the ad.
 * A loaded ad reaches NativeAdLoadedListener, while AdListener events go to
 * PhotobleBackAdCallback. The static fillNativeAdView is the binding step all ad screens share.
 * Callers inflate google_native_ad, pass it in with their own video callbacks, and then place it
 * in their own container.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.drip.listeners.DialogDismissListener;
import app.drip.listeners.NativeAdLoadedListener;
import app.drip.listeners.PhotobleBackAdCallback;
import app.drip.listeners.PhotobleBackAdListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * The exit screen, opened by back on Home: a native ad and a dialog that asks whether to leave the
 * app. Back returns to Home.
 */
public class Photoble_Back_Activity extends AppCompatActivity {
    /**
     * Kept as a field so the dialog lives past onCreate; the same object is also handed to
     * DialogDismissListener.
     */
    public AlertDialog exitDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photoble_back);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.Native_ID));
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));
        builder.withAdListener(new PhotobleBackAdCallback(this));
        builder.build().loadAd(new AdRequest.Builder().build());

        exitDialog = new AlertDialog.Builder(this).setMessage(R.string.text_exit_alert).create();
        exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaves the app: this screen and every screen below it in the task finish.
                finishAffinity();
            }
        });
        // No is handled by DialogDismissListener, which gets both this activity and the dialog.
        exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no), new DialogDismissListener(this, exitDialog));
        exitDialog.show();
    }

    /**
     * Binds an ad for this screen with PhotobleBackAdListener as its video callbacks, taking the
     * activity as a parameter because the method is static.
     */
    public static void populateNativeAd(Photoble_Back_Activity activity, UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        fillNativeAdView(ad, adView, new PhotobleBackAdListener(activity));
    }

    /**
     * Fills google_native_ad's views from the ad, puts the callbacks on its video controller and
     * hands the ad to the view. Every screen with a native ad uses it.
     */
    public static void fillNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView, VideoController.VideoLifecycleCallbacks callbacks) {
        // The asset views must be registered before the casts below read them back. The layout
        // needs a TextView, a TextView, a Button and an ImageView under these ids, in that order,
        // or a ClassCastException is thrown.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        // The icon is optional; without one, the icon view keeps whatever image the layout gave
        // it.
        if (ad.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        // The callbacks are attached before setNativeAd, so they are in place once the view holds
        // the ad.
        ad.getVideoController().setVideoLifecycleCallbacks(callbacks);
        adView.setNativeAd(ad);
    }
}
