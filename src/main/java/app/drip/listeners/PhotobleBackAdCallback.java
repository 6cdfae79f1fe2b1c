package app.drip.listeners;

import c.d.b.a.a.b_2;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;

public class PhotobleBackAdCallback extends b_2 {
    public final Photoble_Back_Activity activity;

    public PhotobleBackAdCallback(Photoble_Back_Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the int argument. This override does nothing.
     */
    @Override
    public void a(int i) {
    }
}
