package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import android.app.Application;

import app.drip.DripAppAdCallback;

import c.d.b.a.a.d_2;
import c.d.b.a.a.i;

public class DripPhotoApp extends Application {
    /**
     * Static and assigned in onCreate, so showAd and requestNewAd depend on the application having
     * been created first.
     */
    public static i InsertialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        InsertialAd = new i(this);
        InsertialAd.a(getString(R.string.Intrestial));
        InsertialAd.a(new DripAppAdCallback(this));
        InsertialAd.a(new d_2.a().a());
    }

    public static void showAd() {
        if (InsertialAd.a()) {
            InsertialAd.b();
        }
    }





    /**
     * The parameter is not used; every call goes through the shared static instance.
     */
    public static void requestNewAd(DripPhotoApp dripPhotoApp) {
        InsertialAd.a(new d_2.a().a());
    }
}
