/*
 * Tests touch and sticker behaviour by dispatching synthetic MotionEvents, built by event, to real
 * views. drag sends one finger's down, its moves and its up to one view. lay measures and lays out
 * a view at exactly 600x600. The sticker tests share the sticker field, which every call to
 * sticker() replaces. Each test therefore calls sticker() before it reads that field.
 */
package comm.smok.phteffect.AppUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The touch rules stickers rest on: the touch helper, the colour bar and the sticker's handles. */
@RunWith(RobolectricTestRunner.class)
public class StickerRulesTest {

    @Test
    public void touchHelperDragsTapsAndTurnsWithTwoFingers() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view, new FrameLayout.LayoutParams(200, 200));
        lay(parent);
        // The counts are, in order, touch-down callbacks, touch-up callbacks and clicks. They live
        // in an array so the lambdas can change them.
        int[] calls = new int[3];
        view.setOnClickListener(v -> calls[2]++);
        view.setOnTouchListener(new Smoke_MainTouchUtils().enableRotation(true)
                .setOnTouchCallbackListener(new Smoke_MainTouchUtils.TouchCallbackListener() {
                    public void onTouchCallback(View v) { calls[0]++; }
                    public void onTouchUpCallback(View v) { calls[1]++; }
                }));
        // A drag with no movement counts as a tap and gives the one click.
        drag(parent, 50, 50, 50, 50);
        // Moving the finger by (50, 30) shifts the view from (0, 0) to (50, 30) and gives no
        // click.
        drag(parent, 50, 50, 100, 80);
        assertEquals("downs ups clicks", "2 2 1", calls[0] + " " + calls[1] + " " + calls[2]);
        assertEquals(50, view.getX(), 0);
        assertEquals(30, view.getY(), 0);
        // Finger 2 swings a quarter turn about finger 1; moving there again adds nothing.
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 130));
        // OR-ing 1 << 8 puts pointer index 1 into the action's index bits, so the second finger's
        // down is reported.
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 130, 200, 130));
        // The line from finger 1 to finger 2 turns from (100, 0) to (0, 100), which is 0 to 90
        // degrees.
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 130, 100, 230));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 130, 100, 230));
        assertEquals(90, view.getRotation(), 0.5);
    }

    @Test
    public void colourBarReportsTheSwatchUnderTheFingerAndTheEndsPastIt() {
        Smoke_HorizontalColorsBarView bar = new Smoke_HorizontalColorsBarView(RuntimeEnvironment.getApplication());
        bar.setColors(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.BLACK});
        int[] picked = new int[1];
        bar.setOnColorChangedListener(color -> picked[0] = color);
        bar.layout(0, 0, 400, 40);
        float[] xs = {0, 399, 199, 200, -30, 450};
        // The expected colours imply four 100 px swatches across 400 px: x 199 falls in the second
        // swatch and x 200 in the third. Positions past either end map to the end colours.
        int[] expected = {Color.RED, Color.BLACK, Color.GREEN, Color.BLUE, Color.RED, Color.BLACK};
        for (int i = 0; i < xs.length; i++) {
            bar.dispatchTouchEvent(event(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 20));
            assertEquals("x = " + xs[i], expected[i], picked[0]);
        }
    }

    @Test
    public void resizeKeepsTheCentreAndStopsAboveTheMinimumSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker().getLayoutParams();
        // Left by 80 takes 160 off about the centre; left by 100 would leave 0: ignored.
        drag(sticker.findViewWithTag("scale_iv"), 300, 300, 220, 300, 200, 300);
        // Shrinking about the centre keeps it fixed: leftMargin 80 plus 40 / 2 gives 100.
        assertEquals(40, params.width, 2);
        assertEquals(100, params.leftMargin + params.width / 2f, 1);
        // The drag had no vertical movement, so the height stays at 200.
        assertEquals(200, params.height);
    }

    /** A rotated sticker's height change comes from the full drag, as its width's does. */
    @Test
    public void rotatedStickerResizeGrowsLocalHeightFromFullDrag() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker().getLayoutParams();
        // The rotate handle (bottom left) carried about the centre to the top left: a quarter turn.
        drag(sticker.getChildAt(3), 0, 200, 0, 0);
        assertEquals(90, sticker.getRotation(), 0.5);
        // Now screen down is the sticker's width and screen left its height.
        View handle = sticker.findViewWithTag("scale_iv");
        // Moving down 30 grows the local width on both sides: 200 + 2 × 30 = 260.
        drag(handle, 300, 300, 300, 330);
        assertEquals(260, params.width, 2);
        assertEquals(200, params.height);
        // Laying the canvas out again applies the new params before the next drag reads the
        // sticker's geometry.
        lay((View) sticker.getParent());
        drag(handle, 300, 300, 270, 300);
        assertEquals(260, params.width, 2);
        assertEquals(260, params.height, 2);
        // The height grows to 260 about a fixed centre, so topMargin is 100 − 260 / 2 = −30.
        assertEquals(-30, params.topMargin, 1);
    }

    @Test
    public void flipMirrorsTheBitmap() {
        ImageView image = sticker().findViewWithTag("main_iv");
        // A red pixel in the top-left corner of a 4-pixel-wide bitmap should land at x = 3 after a
        // horizontal mirror.
        Bitmap corner = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        corner.setPixel(0, 0, Color.RED);
        image.setImageBitmap(corner);
        sticker.getChildAt(2).performClick();
        Bitmap flipped = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Color.TRANSPARENT, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(3, 0));
    }

    private Smoke_MainStickerView sticker;

    /** A 200 px sticker at the top left of a laid out 600 px canvas. */
    private Smoke_MainStickerView sticker() {
        RelativeLayout canvas = new RelativeLayout(RuntimeEnvironment.getApplication());
        sticker = new Smoke_MainStickerView(canvas.getContext());
        sticker.getLayoutParams().width = sticker.getLayoutParams().height = 200;
        canvas.addView(sticker);
        lay(canvas);
        return sticker;
    }

    private static void lay(View view) {
        int size = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 600, 600);
    }

    /** One finger: down at the first point, a move to each next one, up at the last. */
    private static void drag(View view, float... xy) {
        // The values come in (x, y) pairs. A single pair sends a down and an up at the same point,
        // which is a tap.
        for (int i = 0; i < xy.length; i += 2) {
            view.dispatchTouchEvent(event(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]));
    }

    /** A touch event with one finger per (x, y) pair. */
    private static MotionEvent event(int action, float... xy) {
        // There is one pointer per pair; integer division drops an odd trailing value.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Each pointer id matches its index, so the second pair is pointer 1.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device id, edge flags, source and flags are
        // all 0. Both x and y precision are 1.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
