/*
 * Video lifecycle callback for ShareActivity whose end-of-video override is empty, so reaching the
 * end of playback has no effect.
 */
package app.drip.listeners;

import com.google.android.gms.ads.VideoController;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;

public class ShareAdListener extends VideoController.VideoLifecycleCallbacks {
    public final ShareActivity shareActivity;

    public ShareAdListener(ShareActivity activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onVideoEnd() {
    }
}
