package app.drip.listeners;

import c.d.b.a.a.n;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;

public class ShareAdListener extends n.a {
    public final ShareActivity shareActivity;

    public ShareAdListener(ShareActivity activity) {
        this.shareActivity = activity;
    }

    /**
     * Empty override. The stored activity is never read.
     */
    @Override
    public void a() {
    }
}
