package c.i.a.a;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filter library (not served): a filter that DripActivity applies to a
 * mutable bitmap, returning the processed bitmap.
 */
public interface a {
    Bitmap a(Bitmap bitmap);
}
