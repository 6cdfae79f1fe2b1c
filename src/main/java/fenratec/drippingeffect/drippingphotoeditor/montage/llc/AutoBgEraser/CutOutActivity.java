/*
 * Runs the automatic cut-out step. On first creation it opens the gallery picker, and the picked
 * Uri is decoded, passed through eraseBackground and shown. Done then sends the kept bitmap to
 * CutoutTask. A cancel or a missing Uri ends with RESULT_CANCELED, and a read or decode failure
 * ends with result code 3680 and the IOException under CUTOUT_EXTRA_RESULT.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc.AutoBgEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.cutout.CutoutTask;
import app.pattern.PatternDrawable;

import java.io.IOException;
import java.io.InputStream;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

/**
 * Asks for a photo from the gallery, erases its background automatically and, on done, hands the
 * cut-out to CutoutTask, which returns it to the caller as a PNG Uri under "CUTOUT_EXTRA_RESULT".
 */
public class CutOutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The request code checked in onActivityResult; results for any other code are ignored.
     */
    public static final int PICK_IMAGE = 1;
    /** Largest difference, per colour channel, between an erased pixel and its border seed. */
    public static final int TOLERANCE = 40;

    /** Loading view, hidden until CutoutTask shows it. */
    public View loadingView;
    public ImageView imageView;
    /**
     * Set only after a successful decode and erase; Done does nothing while it is null.
     */
    public Bitmap cutout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cut_out);
        imageView = findViewById(R.id.img_cutout);
        imageView.setBackground(new PatternDrawable(new PatternDrawable.Config()));
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.btn_done).setOnClickListener(this);
        // bundle is null only on first creation, so a recreated screen doesn't open the picker
        // again.
        if (bundle == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        // data may be null, for example on cancel, so it is checked before getData is called.
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A file that can't be opened throws FileNotFoundException, which is an IOException, into
        // the catch below. The stream is closed either way.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data that isn't an image, and throwing here sends that
            // case down the same failure path.
            if (photo == null) {
                throw new IOException("Not an image: " + uri);
            }
            cutout = eraseBackground(photo);
            imageView.setImageBitmap(cutout);
        } catch (IOException e) {
            Intent errorData = new Intent();
            // IOException is Serializable, so it can travel as the extra.
            errorData.putExtra("CUTOUT_EXTRA_RESULT", e);
            setResult(3680, errorData);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (cutout != null) {
            new CutoutTask(this).execute((Object[]) new Bitmap[]{cutout});
        }
    }

    /**
     * Makes transparent the pixels joined to the border whose colour stays within TOLERANCE of the
     * border pixel that they grew from; the rest of the photo is kept as it is.
     */
    public static Bitmap eraseBackground(Bitmap photo) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        // seed[i] is the border colour the fill reached i from. Testing against the seed rather
        // than the neighbour stops a gradual shade from drifting further than TOLERANCE from where
        // it started.
        int[] seed = new int[pixels.length];
        boolean[] erased = new boolean[pixels.length];
        // A pixel is marked erased when it is enqueued and is never enqueued again, so
        // pixels.length slots always suffice.
        int[] queue = new int[pixels.length];
        int tail = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            // Every border pixel is erased and acts as its own seed, whatever its colour.
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                erased[i] = true;
                seed[i] = pixels[i];
                queue[tail++] = i;
            }
        }
        // Breadth-first: tail keeps growing while head walks the queue, and the loop ends when no
        // new pixel was added.
        for (int head = 0; head < tail; head++) {
            int i = queue[head];
            int x = i % width;
            // Left and right become -1 at a row edge so the fill can't wrap to the next row. With
            // width 30, i = 59 (x = 29) would otherwise reach 60, which is the next row's first
            // pixel. Up and down can fall outside the array, and the bounds test rejects them.
            int[] neighbours = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && !erased[n] && isNear(pixels[n], seed[i])) {
                    erased[n] = true;
                    seed[n] = seed[i];
                    queue[tail++] = n;
                }
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            if (erased[i]) {
                // 0 is fully transparent.
                pixels[i] = 0;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Shifts 0, 8 and 16 compare blue, green and red, and alpha is not compared. White against
     * 0xFFD7D7D7 differs by 40 in each channel and counts as near; against 0xFFD6D6D6 it differs
     * by 41 and does not.
     */
    private static boolean isNear(int color, int other) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((color >> shift) & 0xff) - ((other >> shift) & 0xff)) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }
}
