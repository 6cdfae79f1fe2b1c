package app.drip.listeners;

import c.d.b.a.a.b_2;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;

public class ShareAdCallback extends b_2 {
    public final ShareActivity activity;

    public ShareAdCallback(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the int argument. This override does nothing.
     */
    @Override
    public void a(int i) {
    }
}
