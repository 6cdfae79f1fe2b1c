/*
 * Ad listener for Photoble_Back_Activity whose only override, load failure, is empty, so a failed
 * ad load triggers nothing here.
 */
package app.drip.listeners;

import com.google.android.gms.ads.AdListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;

public class PhotobleBackAdCallback extends AdListener {
    public final Photoble_Back_Activity activity;

    public PhotobleBackAdCallback(Photoble_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
