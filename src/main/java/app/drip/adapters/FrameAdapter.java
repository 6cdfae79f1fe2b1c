package app.drip.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.c.a.c_2;
import c.c.a.h;
import c.c.a.i;
import c.c.a.m.f;
import c.c.a.m.o.b.j;
import c.c.a.q.e_2;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    /**
     * Static, so every instance shares it. Constructing another adapter replaces the frames that
     * all instances show.
     */
    public static int[] frameIds;
    public Context context;
    public boolean ready;

    public FrameAdapter(Context context, int[] frames) {
        this.context = context;
        frameIds = frames;
        this.ready = ready;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {



        public final View itemView;
        public ImageView frameImage;


        public FrameViewHolder(View v) {
            super(v);
            itemView = v;
            frameImage = (ImageView) v.findViewById(R.id.img_frame);
        }
    }

    @Override
    public int getItemCount() {
        // frameIds is null until a constructor has run.
        return frameIds.length;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        // The image loads only when frames exist, but the click listener is attached either way.
        if (frameIds.length > 0) {
            // load the frame drawable by its resource id
            i loader = c_2.c(this.context);
            Integer frameId = frameIds[position];
            h request = new h(loader.a_4, loader, Drawable.class, loader.b_4);
            request.G = frameId;
            request.J = true;
            f key = c.c.a.r.a.a(request.B);
            c.c.a.q.a options = request.a((e_2) new e_2().a(key));
            c.c.a.q.a transformed = options.b(j.c_4, new c.c.a.m.o.b.h());
            transformed.z = true;
            ((h) transformed).a(holder.frameImage);
        }
        // The listener captures the position at bind time.
        holder.frameImage.setOnClickListener(new FrameClickListener(this, position));
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }
}
