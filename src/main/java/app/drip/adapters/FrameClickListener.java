/*
 * On tap, looks up the frame resource id at the stored position in FrameAdapter's static array and
 * passes it to the hosting DripActivity's setBackgroundImage; the adapter's context must be that
 * activity.
 */
package app.drip.adapters;

import android.view.View;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.DripActivity;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter frameAdapter, int position) {
        this.adapter = frameAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ((DripActivity) this.adapter.context).setBackgroundImage(FrameAdapter.frameIds[this.position]);
    }
}
