package c.i.a.a.b;

import android.graphics.Bitmap;

import c.i.a.a.NativeImageProcessor;

/**
 * Stand-in for the photo filter library (not served): the brightness filter. It adds its value to
 * R, G and B of every pixel of the given mutable bitmap, in native code.
 */
public class a implements c.i.a.a.a {
    public final int brightness;

    public a(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        NativeImageProcessor.doBrightness(pixels, brightness, width, height);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
