/*
 * Shows frame drawables by resource id in a RecyclerView and wires each item to a
 * FrameClickListener. The id array lives in a static field, so each new FrameAdapter replaces the
 * array seen by every instance and by the click listeners, which index it by position.
 */
package app.drip.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    /**
     * Shared across all instances; getItemCount reads its length, so the constructor must set it
     * before the list is shown.
     */
    public static int[] frameIds;
    public Context context;
    public boolean ready;

    public FrameAdapter(Context context, int[] frames) {
        this.context = context;
        frameIds = frames;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {



        public final View itemView;
        public ImageView frameImage;


        public FrameViewHolder(View v) {
            super(v);
            itemView = v;
            frameImage = v.findViewById(R.id.img_frame);
        }
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        if (frameIds.length > 0) {
            // load the frame drawable by its resource id
            Glide.with(this.context).load(frameIds[position]).centerInside().into(holder.frameImage);
        }
        // The listener keeps the bound position, which indexes frameIds when tapped.
        holder.frameImage.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }
}
