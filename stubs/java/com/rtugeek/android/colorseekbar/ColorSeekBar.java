package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour seek bar library (not served): a bar of colour bands; a touch at x picks
 * the colour under x and reports it to the listener with the position along the bar (0..100).
 */
public class ColorSeekBar extends View {
    public static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    public interface a {
        void a(int position, int alphaPosition, int color);
    }

    private final Paint paint = new Paint();
    private a listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float band = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * band, 0, (i + 1) * band, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
        if (listener != null) {
            // Unlike the library, which blends neighbouring colours along a gradient, this stub
            // gives the band under x: at width 400, x 150 gives position 37 and green.
            listener.a((int) (100 * x / getWidth()), 0, COLORS[(int) (x * COLORS.length / getWidth())]);
        }
        return true;
    }
}
