package app.drip.listeners;

import c.d.b.a.a.t.c_2;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.HomeActivity;

/**
 * Holds the home activity. It declares no callback bodies of its own.
 */
public class HomeActivityListener implements c_2 {
    public final HomeActivity activity;

    public HomeActivityListener(HomeActivity activity) {
        this.activity = activity;
    }
}
