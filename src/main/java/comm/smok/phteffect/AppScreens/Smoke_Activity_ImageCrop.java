package comm.smok.phteffect.AppScreens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import comm.smok.phteffect.R;

/**
 * Crop screen. Shows the picked photo under a frame the user moves and resizes. Done keeps the
 * framed part in customCropviewbitmap and either returns RESULT_OK (started with from=editor) or
 * opens the editor; Cancel and back return without a result.
 */
public class Smoke_Activity_ImageCrop extends AppCompatActivity {

    /** The photo as cropped by the last Done. */
    public static Bitmap customCropviewbitmap;

    /**
     * Created in onCreate from userImageBitmap; Done reads the crop from it.
     */
    CropFrameView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smoke_activity_imagecrop);
        // Smoke_Activity_FirstScreen_App.userImageBitmap must be set before this screen starts, or
        // building the frame fails.
        cropView = new CropFrameView(this, Smoke_Activity_FirstScreen_App.userImageBitmap);
        ((FrameLayout) findViewById(R.id.CropContainer)).addView(cropView);

        findViewById(R.id.CropDoneButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The crop travels only through this static field: no extra is put on the result
                // or on the editor intent.
                customCropviewbitmap = cropView.getCroppedBitmap();
                // Started with from=editor, the screen returns to its caller instead of opening a
                // new editor.
                if ("editor".equals(getIntent().getStringExtra("from"))) {
                    setResult(RESULT_OK);
                } else {
                    startActivity(new Intent(Smoke_Activity_ImageCrop.this, Smoke_Activity_Editor_App.class));
                }
                finish();
            }
        });
        findViewById(R.id.CropCancelButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Draws the photo fitted and centred in the view with the crop frame over it. The frame is kept
     * in bitmap pixels: with scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight) and the
     * photo centred at (imageLeft, imageTop), a view point (x, y) is the bitmap point
     * ((x - imageLeft) / scale, (y - imageTop) / scale). A touch inside the frame moves it, a touch
     * within 24 dp of its bottom-right corner resizes it; it stays inside the photo and no smaller
     * than 48 dp on screen (or the photo's short side, if that is smaller).
     */
    static class CropFrameView extends View {

        /**
         * The mode chosen on ACTION_DOWN holds for the whole gesture.
         */
        private static final int NONE = 0, MOVE = 1, RESIZE = 2;

        private final Bitmap bitmap;
        /** The crop frame in bitmap pixels; it starts as the whole photo. */
        private final RectF frame;
        /** Where the photo is drawn, in view pixels. */
        private final RectF imageRect = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final float density;
        private float scale;
        private float lastX, lastY;
        private int mode = NONE;

        CropFrameView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            frame = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            density = getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Example: a 1000 x 500 photo in a 500 x 500 view gives scale = min(0.5, 1.0) = 0.5,
            // an image 500 x 250 view pixels, and top = 125.
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float left = (w - bitmap.getWidth() * scale) / 2;
            float top = (h - bitmap.getHeight() * scale) / 2;
            imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, paint);
            // The frame converted to view pixels, for drawing only.
            RectF f = new RectF(imageRect.left + frame.left * scale, imageRect.top + frame.top * scale,
                    imageRect.left + frame.right * scale, imageRect.top + frame.bottom * scale);
            // Dims the photo outside the frame: bands above and below, then left and right of it.
            paint.setStyle(Paint.Style.FILL);
            // Black at alpha 0x99, about 60% opaque.
            paint.setColor(0x99000000);
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, f.top, paint);
            canvas.drawRect(imageRect.left, f.bottom, imageRect.right, imageRect.bottom, paint);
            canvas.drawRect(imageRect.left, f.top, f.left, f.bottom, paint);
            canvas.drawRect(f.right, f.top, imageRect.right, f.bottom, paint);
            // The frame and its resize knob.
            paint.setColor(Color.WHITE);
            // The knob is drawn before the style turns to STROKE, so it is a filled disc.
            canvas.drawCircle(f.right, f.bottom, 8 * density, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawRect(f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The touch in bitmap pixels.
            float x = (event.getX() - imageRect.left) / scale;
            float y = (event.getY() - imageRect.top) / scale;
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Example: 24 dp at density 3 is 72 view pixels; at scale 0.5 that is 144 bitmap
                // pixels.
                float reach = 24 * density / scale;
                // The corner is tested before the frame's inside, so a touch near the corner
                // resizes instead of moving.
                if (Math.abs(x - frame.right) <= reach && Math.abs(y - frame.bottom) <= reach) {
                    mode = RESIZE;
                } else {
                    mode = frame.contains(x, y) ? MOVE : NONE;
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mode == MOVE) {
                // Moves by the drag distance, stopping at the photo's edges.
                frame.offset(clamp(x - lastX, -frame.left, bitmap.getWidth() - frame.right),
                        clamp(y - lastY, -frame.top, bitmap.getHeight() - frame.bottom));
                invalidate();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mode == RESIZE) {
                // The corner follows the finger, keeping the minimum size and the photo's edges.
                float min = Math.min(Math.max(48 * density / scale, 1), Math.min(bitmap.getWidth(), bitmap.getHeight()));
                frame.right = clamp(x, frame.left + min, bitmap.getWidth());
                frame.bottom = clamp(y, frame.top + min, bitmap.getHeight());
                invalidate();
            }
            // Updated on every event, ACTION_DOWN included, so the first move measures from the
            // down point.
            lastX = x;
            lastY = y;
            // Returning false on a down outside the frame and the knob lets the rest of that
            // gesture go elsewhere.
            return mode != NONE;
        }

        /** value limited to [low, high]; high wins if they cross, so the frame never leaves the photo. */
        private static float clamp(float value, float low, float high) {
            return Math.min(high, Math.max(low, value));
        }

        /** The frame in bitmap pixels, rounded to whole pixels; always inside the photo. */
        Rect getCropRect() {
            Rect rect = new Rect();
            // The frame's edges lie within 0 and the bitmap's integer size, so rounding keeps them
            // within the photo.
            frame.round(rect);
            return rect;
        }

        /** The part of the photo inside the frame. */
        Bitmap getCroppedBitmap() {
            Rect rect = getCropRect();
            // createBitmap needs the rectangle inside the bitmap with a width and height of at
            // least 1.
            return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        }
    }
}
