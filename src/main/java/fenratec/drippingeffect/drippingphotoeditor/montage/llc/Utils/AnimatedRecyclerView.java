/*
 * The constructor installs the animation, and only the two-argument form used for XML inflation is
 * defined.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * RecyclerView whose items pop in one after another when scheduleLayoutAnimation() is called.
 */
public class AnimatedRecyclerView extends RecyclerView {

    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a delay of 0.1f, each child starts a tenth of the animation's duration after the
        // one before it.
        setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.popeup), 0.1f));
    }
}
