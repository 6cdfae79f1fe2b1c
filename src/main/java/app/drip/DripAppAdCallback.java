/*
 * Ad listener bound to the app object; ad load and load failure are ignored, and closing an ad
 * passes the held app to DripPhotoApp.requestNewAd.
 */
package app.drip;

import com.google.android.gms.ads.AdListener;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.DripPhotoApp;

public class DripAppAdCallback extends AdListener {
    public final DripPhotoApp app;

    public DripAppAdCallback(DripPhotoApp app) {
        this.app = app;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        DripPhotoApp.requestNewAd(app);

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
