package app.drip.listeners;

import c.d.b.a.a.b_2;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;

public class MyCreationAdCallback extends b_2 {
    public final MyCreationActivity activity;

    public MyCreationAdCallback(MyCreationActivity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the int argument. This override does nothing.
     */
    @Override
    public void a(int i) {
    }
}
