/*
 * Video lifecycle callback for MyCreationActivity whose end-of-video handler does nothing, so
 * playback finishing triggers no action in the activity.
 */
package app.drip.listeners;

import com.google.android.gms.ads.VideoController;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;

public class MyCreationAdListener extends VideoController.VideoLifecycleCallbacks {
    public final MyCreationActivity activity;

    public MyCreationAdListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
    }
}
