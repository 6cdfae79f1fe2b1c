package c.i.a.a;

/**
 * Stand-in for the photo filter library (not served): the Java side of its native part,
 * libNativeImageProcessor, which DripActivity loads. Built from stubs/native/NativeImageProcessor.c.
 */
public final class NativeImageProcessor {
    /** Adds value to R, G and B of each ARGB pixel, clamped to 0..255; returns the same array. */
    public static native int[] doBrightness(int[] pixels, int value, int width, int height);
}
