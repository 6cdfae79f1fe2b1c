/*
 * Video lifecycle callback for Photoble_Back_Activity; its only override, for the end of video
 * playback, is empty, so nothing reacts when the video ends.
 */
package app.drip.listeners;

import com.google.android.gms.ads.VideoController;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.Photoble_Back_Activity;

public class PhotobleBackAdListener extends VideoController.VideoLifecycleCallbacks {
    public final Photoble_Back_Activity activity;

    public PhotobleBackAdListener(Photoble_Back_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
    }
}
