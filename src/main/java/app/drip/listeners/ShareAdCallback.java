/*
 * Ad listener for ShareActivity that overrides only load failure with an empty body, so a failed
 * load is ignored.
 */
package app.drip.listeners;

import com.google.android.gms.ads.AdListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;

public class ShareAdCallback extends AdListener {
    public final ShareActivity activity;

    public ShareAdCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
