/*
 * Opens ShareActivity for the tapped creation: it reads the image path at its position from the
 * adapter's list, sets the hosting MyCreationActivity's creationsLoaded flag, passes path, flag
 * and position as extras, and finishes the current screen.
 */
package app.drip.adapters;

import android.content.Intent;
import android.view.View;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.MyCreationActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;

public class CreationClickListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final int position;

    public CreationClickListener(CreationAdapter creationAdapter, int position) {
        this.adapter = creationAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MyCreationActivity context = (MyCreationActivity) this.adapter.context;
        String imagePath = this.adapter.items.get(this.position);
        // Set before the intent is built because the IsCome extra is read from this field, so that
        // extra is always true here.
        context.creationsLoaded = true;

        Intent intent = new Intent(context.context, ShareActivity.class);
        intent.putExtra("Imagepath", imagePath);
        intent.putExtra("IsCome", context.creationsLoaded);
        intent.putExtra("pos", this.position);
        context.startActivity(intent);
        context.finish();
    }
}
