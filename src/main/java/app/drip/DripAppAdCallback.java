package app.drip;

import c.d.b.a.a.b_2;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.DripPhotoApp;

public class DripAppAdCallback extends b_2 {
    public final DripPhotoApp app;

    public DripAppAdCallback(DripPhotoApp app) {
        this.app = app;
    }

    @Override
    public void d() {
    }

    /**
     * Asks the app to load another ad. The other overrides do nothing.
     */
    @Override
    public void a() {
        DripPhotoApp.loadAd(app);

    }

    @Override
    public void a(int errorCode) {
    }

}
