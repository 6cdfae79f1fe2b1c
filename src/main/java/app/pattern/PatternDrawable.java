/*
 * Draws a two-color checkerboard over the whole canvas. The constructor paints one bitmap that is
 * two tiles wide and two tiles high, and installs it as a repeating shader on the shared paint.
 * draw fills the canvas with that paint. Alpha and color filter changes go to the same paint.
 */
package app.pattern;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class PatternDrawable extends Drawable {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int tileSize;
    public int firstColor;
    public int secondColor;

    public static final class Config {
        public int size = 40;
        public int firstColor = -4013374;
        public int secondColor = -789517;
    }

    public PatternDrawable(Config config) {
        this.tileSize = config.size;
        this.firstColor = config.firstColor;
        this.secondColor = config.secondColor;
        // With the default size of 40, the bitmap is 80 by 80 pixels and holds exactly one period
        // of the pattern.
        int bitmapSize = this.tileSize * 2;
        Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, this.tileSize, this.tileSize);
        paint.setColor(this.firstColor);
        canvas.drawRect(rect, paint);
        // The rectangle moves through four squares. First it is at (0,0,40,40) and then at
        // (40,40,80,80), both in the first color. Then it moves to (0,40,40,80) and (40,0,80,40),
        // both in the second color, so each color sits on one diagonal.
        rect.offset(this.tileSize, this.tileSize);
        canvas.drawRect(rect, paint);
        paint.setColor(this.secondColor);
        rect.offset(-this.tileSize, 0);
        canvas.drawRect(rect, paint);
        rect.offset(this.tileSize, -this.tileSize);
        canvas.drawRect(rect, paint);
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public void draw(Canvas canvas) {
        // drawPaint fills the whole clip region rather than getBounds(), and the shader repeats
        // the tile from the canvas origin.
        canvas.drawPaint(this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colors are, since the alpha and the colors can
        // leave pixels see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
