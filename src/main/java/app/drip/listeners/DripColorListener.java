/*
 * Colour bar callback for DripActivity: each reported colour becomes the background of its
 * imageView and the colour filter of its backgroundView, and the position arguments are ignored.
 */
package app.drip.listeners;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.DripActivity;

public class DripColorListener implements ColorSeekBar.a {
    public final DripActivity activity;


    public DripColorListener(DripActivity activity) {
        this.activity = activity;
    }

    public void a(int position, int alphaPosition, int itemColor) {
        activity.imageView.setBackgroundColor(itemColor);
        activity.backgroundView.setColorFilter(itemColor);
    }
}
