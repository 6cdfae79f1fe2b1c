package zoom.image.res;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * The ZoomImageView styleable and its default-style attribute, from the app's resources.
 */
public final class ZoomImageViewAttrs {
    public static final int[] ZoomImageView = R.styleable.ZoomImageView;
    public static final int ZoomImageView_rotation = R.styleable.ZoomImageView_rotation;
    public static final int ZoomImageView_scaledown = R.styleable.ZoomImageView_scaledown;
    public static final int ZoomImageView_ZoomImageViewDefault = R.attr.ZoomImageViewDefault;
}
