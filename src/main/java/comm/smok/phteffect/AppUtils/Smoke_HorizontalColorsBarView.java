package comm.smok.phteffect.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of equal colour swatches drawn side by side across its width. Touching or sliding over
 * it reports the colour of the swatch under the finger.
 */
public class Smoke_HorizontalColorsBarView extends View {
    private final Paint paint = new Paint();
    /**
     * With no colours set, nothing is drawn.
     */
    private int[] colors = new int[0];
    private Smoke_OnColorChangedListener listener;

    public Smoke_HorizontalColorsBarView(Context context) {
        super(context);
    }

    public Smoke_HorizontalColorsBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setColors(int[] colors) {
        // The array is kept as given, so changes made to it afterwards show on the next draw.
        this.colors = colors;
        invalidate();
    }

    public void setOnColorChangedListener(Smoke_OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division, so the swatches fill the full width even when it does not divide evenly.
        float swatchWidth = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * swatchWidth, 0, (i + 1) * swatchWidth, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && listener != null) {
            listener.onColorChanged(colorAt(event.getX()));
        }
        // The whole gesture is claimed even without a listener, so ACTION_MOVE events keep
        // arriving.
        return true;
    }

    /**
     * Colour of the swatch under x. A finger slid past either end keeps the end swatch. Example:
     * 10 colours on a 500 px bar put x = 120 on swatch 2.
     */
    private int colorAt(float x) {
        int index = (int) (x * colors.length / getWidth());
        return colors[Math.max(0, Math.min(colors.length - 1, index))];
    }
}
