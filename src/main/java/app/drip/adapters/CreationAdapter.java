/*
 * Shows a list of image paths as thumbnails in a RecyclerView: each row is inflated from
 * item_creation, Glide loads the path at that position into its image, and a CreationClickListener
 * carrying this adapter and the position is attached to the thumbnail. That listener reads the
 * list and context back, so the context must be the MyCreationActivity it casts to.
 */
package app.drip.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    public Context context;
    public ArrayList<String> items = new ArrayList<>();

    public CreationAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        // The caller's list is kept as is, not copied, so changes to it show up here once the
        // adapter is notified.
        this.items = items;
    }


    public class CreationViewHolder extends RecyclerView.ViewHolder {


        public View itemView;
        public ImageView thumbnail;

        public CreationViewHolder(View v) {
            super(v);
            itemView = v;
            thumbnail = v.findViewById(R.id.img_sd);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CreationViewHolder holder, int position) {
        if (items.size() > 0) {
            Glide.with(this.context).load(items.get(position)).fitCenter().into(holder.thumbnail);
        }
        holder.thumbnail.setOnClickListener(new CreationClickListener(this, position));
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation, parent, false));
    }
}
