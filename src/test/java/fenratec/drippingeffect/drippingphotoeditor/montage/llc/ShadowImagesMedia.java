/*
 * Replaces getBitmap in Robolectric runs: it opens the Uri through the given resolver, decodes the
 * stream and closes it.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host configuration for every run (robolectric.properties): Robolectric's own shadow of
 * MediaStore.Images.Media.getBitmap returns a blank bitmap; this one decodes the Uri's stream, as
 * Android does.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            // Data that can't be decoded gives null, which is returned as it is; a Uri that can't
            // be opened throws to the caller.
            return BitmapFactory.decodeStream(in);
        }
    }
}
