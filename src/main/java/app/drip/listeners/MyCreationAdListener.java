package app.drip.listeners;

import c.d.b.a.a.n;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;

public class MyCreationAdListener extends n.a {
    public final MyCreationActivity activity;

    public MyCreationAdListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty override. The stored activity is never read here.
     */
    @Override
    public void a() {
    }
}
