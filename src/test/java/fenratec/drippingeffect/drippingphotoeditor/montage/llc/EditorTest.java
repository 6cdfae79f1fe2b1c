/*
 * Robolectric tests that drive CutOutActivity, DripActivity and ZoomImageView through their real
 * views and results. writePng makes small PNG files in the cache dir, and pick starts
 * CutOutActivity and answers its picker request. Background work is awaited by polling: sleep 10
 * ms, idle the main looper, and repeat up to 500 times. The drip test walks the editor in order:
 * failed and cancelled cut-outs, a good cut-out, a frame, a colour, brightness, a save, and a save
 * that fails.
 */
package fenratec.drippingeffect.drippingphotoeditor.montage.llc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cutout.CutoutTask;
import app.icons.IconIds;
import com.pelvonia.zoomimageview.ZoomImageView;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.DripActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.Activity.ShareActivity;
import fenratec.drippingeffect.drippingphotoeditor.montage.llc.AutoBgEraser.CutOutActivity;

/** The cut-out, the drip editor and the rules of ZoomImageView. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** A 60x60 PNG of the given background with a 20x20 square of the given colour in its middle. */
    static Uri writePng(String name, int background, int square) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint();
        paint.setColor(square);
        // Right and bottom edges are exclusive, so pixels 20 to 39 on each axis get the square
        // colour. (30, 30) lies inside the square and (5, 5) in the background.
        canvas.drawRect(20, 20, 40, 40, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Runs the tasks posted to the main thread, such as work that a background job posts back.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs onCreate, so the picker request exists at once. The helper checks that it is a
     * gallery pick and then delivers resultCode and data to it.
     */
    private static CutOutActivity pick(int resultCode, Intent data) {
        CutOutActivity cutOut = Robolectric.buildActivity(CutOutActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cutOut).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(cutOut).receiveResult(pick.intent, resultCode, data);
        return cutOut;
    }

    @Test
    public void cutOutErasesTheBackgroundAndReturnsThePngUri() throws Exception {
        // White around a red middle: the fill spreads over all of the white, and red differs from
        // white by 255 in green and blue, so the square stays.
        CutOutActivity cutOut = pick(Activity.RESULT_OK, new Intent().setData(writePng("photo.png", Color.WHITE, Color.RED)));
        // The loading view starts hidden, and only the Done click shows it.
        assertEquals(View.GONE, cutOut.loadingView.getVisibility());
        cutOut.findViewById(R.id.btn_done).performClick();
        assertEquals(View.VISIBLE, cutOut.loadingView.getVisibility());
        // Waits up to 500 rounds of 10 ms for CutoutTask to finish the activity.
        for (int i = 0; i < 500 && !cutOut.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cutOut).getResultCode());
        // The result is a file Uri whose PNG has a transparent corner and a red centre.
        Uri uri = shadowOf(cutOut).getResultIntent().getParcelableExtra("CUTOUT_EXTRA_RESULT");
        Bitmap result = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(0, Color.alpha(result.getPixel(5, 5)));
        assertEquals(Color.RED, result.getPixel(30, 30));

        // Passes as long as onPostExecute returns without throwing for a task whose activityRef
        // has been cleared.
        CutoutTask orphan = new CutoutTask(cutOut);
        orphan.activityRef.clear();
        orphan.onPostExecute(new Pair<>(null, new IOException("gone")));
    }

    @Test
    public void cutOutErasesOnlyNearColoursJoinedToTheBorder() {
        // White border ring, then a black ring (too far from white), with white again inside it.
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 30; x++) {
                if (x < 5 || y < 5 || x > 24 || y > 24) {
                    // Ring values run from 255 at x = 0 down to 226 at x = 29, so each ring pixel
                    // is near its seed. Black is at least 226 away from all of them, so the fill
                    // stops there and never reaches the white centre.
                    photo.setPixel(x, y, Color.rgb(255 - x, 255 - x, 255 - x));
                } else if (x >= 10 && y >= 10 && x < 20 && y < 20) {
                    photo.setPixel(x, y, Color.WHITE);
                }
            }
        }
        Bitmap cut = CutOutActivity.eraseBackground(photo);
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(0, Color.alpha(cut.getPixel(27, 27)));
        // (7, 7) is in the black ring, and (15, 15) is in the enclosed white that no erased path
        // reaches, so both keep their colour.
        assertEquals(Color.BLACK, cut.getPixel(7, 7));
        assertEquals(Color.WHITE, cut.getPixel(15, 15));
    }

    @Test
    public void cutOutCancelledOrUnreadableEndsWithoutAPhoto() {
        // A cancel with no data finishes with RESULT_CANCELED.
        CutOutActivity cancelled = pick(Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        // A file Uri to a file that was never written can't be opened, so the activity finishes
        // with code 3680 and the IOException as the extra.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        CutOutActivity unreadable = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertTrue(unreadable.isFinishing());
        assertEquals(3680, shadowOf(unreadable).getResultCode());
        assertTrue(shadowOf(unreadable).getResultIntent().getSerializableExtra("CUTOUT_EXTRA_RESULT") instanceof IOException);
    }

    @Test
    public void dripEditorComposesTheCutOutOverATintedFrameAndSavesIt() throws Exception {
        // setup() at once starts CutOutActivity for a result with request code 368.
        DripActivity drip = Robolectric.buildActivity(DripActivity.class).setup().get();
        ShadowActivity.IntentForResult cutOut = shadowOf(drip).getNextStartedActivityForResult();
        assertEquals(CutOutActivity.class.getName(), cutOut.intent.getComponent().getClassName());
        assertEquals(368, cutOut.requestCode);

        // An error result and a cancel are both delivered, and neither sets sourceBitmap. Moving
        // the brightness bar without a source leaves the image empty.
        shadowOf(drip).receiveResult(cutOut.intent, 3680, new Intent().putExtra("CUTOUT_EXTRA_RESULT", new IOException("disk full")));
        shadowOf(drip).receiveResult(cutOut.intent, Activity.RESULT_CANCELED, null);
        assertNull(drip.sourceBitmap);
        drip.brightnessBar.setProgress(50);
        assertNull(drip.imageView.getDrawable());

        // A uniform (50, 60, 70) 60x60 PNG is delivered as the cut-out Uri. It becomes
        // sourceBitmap, and the image view shows that same bitmap object.
        Uri grey = writePng("cutout.png", Color.rgb(50, 60, 70), Color.rgb(50, 60, 70));
        shadowOf(drip).receiveResult(cutOut.intent, Activity.RESULT_OK, new Intent().putExtra("CUTOUT_EXTRA_RESULT", grey));
        assertEquals(60, drip.sourceBitmap.getWidth());
        assertSame(drip.sourceBitmap, ((BitmapDrawable) drip.imageView.getDrawable()).getBitmap());

        // Idling lets the effect list lay out its children so child 1 can be clicked. The chosen
        // frame's pixel at (10, 10) must then appear in the background view.
        idle();
        assertEquals(20, drip.effectList.getAdapter().getItemCount());
        drip.effectList.getChildAt(1).performClick();
        int frameColor = ((BitmapDrawable) drip.getDrawable(IconIds.iconIds[1])).getBitmap().getPixel(10, 10);
        assertEquals(frameColor, ((BitmapDrawable) drip.backgroundView.getDrawable()).getBitmap().getPixel(10, 10));

        View colorBar = drip.findViewById(R.id.csk_Color);
        long now = SystemClock.uptimeMillis();
        // A down event at this x on the colour bar must pick red: the image background turns red
        // and the frame gets a red SRC_ATOP tint.
        colorBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, colorBar.getWidth() * 1.5f / 8, 5, 0));
        assertEquals(Color.RED, ((ColorDrawable) drip.imageView.getBackground()).getColor());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), drip.backgroundView.getColorFilter());

        // With the grey pixel (50, 60, 70), progress 20 yields (70, 80, 90) and progress 200
        // yields (250, 255, 255). So each channel rises by the progress value and is clamped at
        // 255.
        drip.brightnessBar.setProgress(100);
        drip.brightnessBar.setProgress(20);
        assertEquals(Color.rgb(70, 80, 90), drip.filteredBitmap.getPixel(30, 30));
        drip.brightnessBar.setProgress(200);
        assertEquals(Color.rgb(250, 255, 255), drip.filteredBitmap.getPixel(30, 30));

        // Done writes a PNG into the app-named folder and opens ShareActivity with IsCome false
        // and Imagepath set. The saved picture has the brightened cut-out at its centre and the
        // red-tinted frame near its top middle.
        drip.findViewById(R.id.img_done).performClick();
        Intent share = shadowOf(drip).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("IsCome", true));
        File saved = new File(share.getStringExtra("Imagepath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), drip.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap composed = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Color.rgb(250, 255, 255), composed.getPixel(composed.getWidth() / 2, composed.getHeight() / 2));
        assertEquals(Color.RED, composed.getPixel(composed.getWidth() / 2, 5));
        assertTrue(drip.isFinishing());

        // The second editor finds a plain file where the app folder was, so saving fails. It must
        // stay open and toast text_save_failed, and back then finishes it.
        DripActivity other = Robolectric.buildActivity(DripActivity.class).setup().get();
        assertTrue(saved.delete() && saved.getParentFile().delete() && saved.getParentFile().createNewFile());
        other.findViewById(R.id.img_done).performClick();
        assertFalse(other.isFinishing());
        assertEquals(other.getString(R.string.text_save_failed), ShadowToast.getTextOfLatestToast());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    private static MotionEvent touch(int action, float... xy) {
        // One pointer per x, y pair, with pointer ids 0, 1 and so on; downTime and eventTime are
        // both 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomImageViewDragsByTheDragAndScalesAboutTheMidpoint() {
        ZoomImageView view = new ZoomImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A 100x100 image laid out in a 200x200 view.
        view.layout(0, 0, 200, 200);
        float[] values = new float[9];

        // Dragging from (10, 10) to (40, 30) moves the matrix by (30, 20).
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        view.getImageMatrix().getValues(values);
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(20, values[Matrix.MTRANS_Y], 0.01);

        // Fingers at x 50 and 150 spread to 25 and 175, so the span grows from 100 to 150 and the
        // scale becomes 1.5 about the midpoint (100, 100). The earlier offset maps to 100 - 1.5 *
        // 70 = -5 in x and 100 - 1.5 * 80 = -20 in y.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 100));
        // POINTER_DOWN carries the new pointer's index, 1, in the action's index bits.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 150, 100));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 100, 175, 100));
        view.getImageMatrix().getValues(values);
        assertEquals(1.5, values[Matrix.MSCALE_X], 0.01);
        assertEquals(100 - 1.5 * (100 - 30), values[Matrix.MTRANS_X], 0.01);
        assertEquals(100 - 1.5 * (100 - 20), values[Matrix.MTRANS_Y], 0.01);
    }
}
