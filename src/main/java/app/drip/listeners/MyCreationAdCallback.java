/*
 * Ad listener held by MyCreationActivity whose only override, for load failure, does nothing, so
 * failed loads are silently ignored.
 */
package app.drip.listeners;

import com.google.android.gms.ads.AdListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;

public class MyCreationAdCallback extends AdListener {
    public final MyCreationActivity activity;

    public MyCreationAdCallback(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
