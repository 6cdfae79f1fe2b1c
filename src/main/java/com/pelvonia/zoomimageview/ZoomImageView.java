/*
 * Image view that pans with one finger and pinch-zooms, and optionally rotates, with two, by
 * editing a Matrix applied as its image matrix. Each gesture first copies the matrix into
 * savedMatrix, and moves rebuild pan and zoom from that copy plus the total change since the
 * gesture began. The first draw with a drawable fits the image and records that scale as minScale,
 * the floor a zoom snaps back to when scaledown is off.
 */
package com.pelvonia.zoomimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import fenratec.drippingeffect.drippingphotoeditor.montage.llc.R;

public class ZoomImageView extends ImageView implements View.OnTouchListener
{

    /**
     * Working matrix; the constructor swaps it for the view's own image matrix, and every touch
     * ends by applying it with setImageMatrix.
     */
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    public int touchMode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    public float oldDistance = 1f;
    public float oldAngle = 0f, deltaAngle = 0f;
    /**
     * Non-null only between a second finger going down and any finger lifting; with two pointers
     * it gates rotation.
     */
    public float[] pointerCoords = null;
    public boolean rotationEnabled = true;
    public boolean scaleDown = true;

    public boolean initialized = false;
    /**
     * Zero until the first draw fits the image, so the snap-back check cannot fire before then.
     */
    public float minScale = 0;

    public ZoomImageView(final Context context, AttributeSet attributes)
    {
        super(context, attributes, R.attr.ZoomImageViewDefault);
        setOnTouchListener(this);
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.ZoomImageView, R.attr.ZoomImageViewDefault, 0);
        rotationEnabled = a.getBoolean(R.styleable.ZoomImageView_rotation, true);
        // The field default of true is replaced here, so without the attribute scaling down is
        // off.
        scaleDown = a.getBoolean(R.styleable.ZoomImageView_scaledown, false);
        setScaleType(
                    ScaleType.MATRIX);
        matrix = getImageMatrix();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = calculateDistance(event);

                // Spacing of 10 pixels or less is ignored so the later division by oldDistance
                // never uses a tiny value; the mode is then left as it was.
                if (oldDistance > 10f)
                {
                    savedMatrix.set(matrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = ZOOM;
                }

                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldAngle = calculateAngle(event);
                break;
            case MotionEvent.ACTION_UP:
                touchMode = NONE;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                pointerCoords = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG)
                {
                    // Pan is redone from the saved matrix on each move: down at (100,100) and now
                    // at (130,90) posts a translation of (30,-10).
                    matrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.postTranslate(dx, dy);
                }
                else if (touchMode == ZOOM)
                {
                    float newDistance = calculateDistance(event);

                    if (newDistance > 10f)
                    {
                        matrix.set(savedMatrix);
                        // Example: fingers 200 pixels apart at the start and 300 now give a scale
                        // of 1.5 about the starting midpoint.
                        float scale = (newDistance / oldDistance);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // Rotation runs with two pointers after a pointer-down, or whenever three are
                    // down.
                    if ((pointerCoords != null && event.getPointerCount() == 2)
                            || event.getPointerCount() == 3)
                    {

                        deltaAngle = calculateAngle(event);
                        float angle = deltaAngle - oldAngle;

                        float[] values = new float[9];
                        matrix.getValues(values);
                        float x = values[Matrix.MTRANS_X];
                        float y = values[Matrix.MTRANS_Y];
                        float scale = values[Matrix.MSCALE_X];
                        // The pivot is the translation plus half the view size times the x scale:
                        // translation (20,40), scale 2 and a 400 by 300 view give (420,340).
                        float centreX = (getWidth() / 2) * scale;
                        float centreY = (getHeight() / 2) * scale;

                        if (rotationEnabled)
                        {
                            matrix.postRotate(angle, x + centreX, y + centreY);
                        }
                    }
                }
                break;
        }

        setImageMatrix(matrix);
        float[] values = new float[9];
        matrix.getValues(values);

        // If zoomed below the fitted scale with scaledown off, the matrix is reset to the initial
        // fit-centre; with minScale 0.5, a pinch to 0.4 snaps back.
        if (!scaleDown && values[Matrix.MSCALE_X] < minScale)
        {
            RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable()
                    .getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
        }

        invalidate();
        return true; // indicate event was handled
    }

    // determine the angle between the pointers on the screen
    public final float calculateAngle(MotionEvent event)
    {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);

        // atan2 gives -180 to 180 degrees for the vector from pointer 1 to pointer 0; pointer 0 at
        // (0,0) and pointer 1 at (10,10) give -135.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    // Determine the space between the first two fingers
    public final float calculateDistance(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onDraw(final Canvas canvas)
    {
        // Fitting waits until the first draw because the view's width and height are known only
        // after layout; initialized then stays true, so a drawable set later is not refitted.
        if (!initialized && getDrawable() != null)
        {
            RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable()
                    .getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            setImageMatrix(matrix);
            initialized = true;

            Matrix curr = getImageMatrix();
            float[] values = new float[9];
            curr.getValues(values);
            // Example: a 1000 by 500 image in a 500 by 500 view fits at 0.5, which becomes
            // minScale.
            minScale = values[Matrix.MSCALE_X];
        }
        super.onDraw(canvas);
    }
}
