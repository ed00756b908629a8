/*
 * A sticker overlay for a photo editor: a RelativeLayout that holds an image plus a border and
 * four corner handles for resize, rotate, flip and delete. init builds the child views and wires
 * each handle to its own handler. It then installs Smoke_MainTouchUtils as the touch listener for
 * the whole view, and that helper reports press and release through onTouchCallback and
 * onTouchUpCallback. The resize and rotate handlers record their starting state in shared fields
 * on ACTION_DOWN and read it back on ACTION_MOVE, so each gesture depends on its down event
 * arriving first. setComponentInfo restores a saved sticker, and every listener callback carries
 * selectedOption so the host can tell which item fired.
 */
package comm.smok.phteffect.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import comm.smok.phteffect.R;

public class Smoke_MainStickerView extends RelativeLayout implements Smoke_MainTouchUtils.TouchCallbackListener {
    /**
     * Size, pointer position and margins captured by the resize handler on ACTION_DOWN; each move
     * is measured against these and never against the previous move.
     */
    int basew;
    int baseh;
    int basex;
    int basey;
    private ImageView border_iv;
    private Context context;
    private ImageView delete_iv;
    private ImageView edit_iv;
    private ImageView flip_iv;
    int he;
    private ImageView main_iv;
    int margl;
    int margt;
    /**
     * 25 dp in pixels; it is the side length of each corner handle and also the smallest width or
     * height that resizing will accept.
     */
    int minSize;
    private ImageView scale_iv;
    private float rotation, yRotation;
    /**
     * Passed unchanged to every TouchEventListener callback; only setComponentInfo assigns it, so
     * it stays 0 until that method runs.
     */
    private int selectedOption;
    private int alphaProg = 0;
    double angle = 0l;
    /**
     * Zero means the image comes from btmp; any other value is a drawable resource id (see
     * setComponentInfo).
     */
    int drawableId;
    int hueProg = 0;
    int imgColor = 0;
    private Bitmap btmp = null;
    /**
     * Centre of the sticker on screen, taken on a rotate-handle press.
     */
    float cX = 0.0f, cY = 0.0f;
    private String colorType = "color";
    double dAngle = 0.0;
    private boolean isBorderVisible = false;
    private boolean isColorFilterEnable;
    /**
     * Decides whether the flip handle reappears when the border is shown; setComponentInfo sets it
     * from the sticker type.
     */
    private boolean isSticker=true;

    // animation
    Animation scale;
    Animation zoomInScale,zoomOutScale;

    private TouchEventListener listener = null;

    private View.OnTouchListener resizeTouchListener = new ResizeTouchHandler();
    private View.OnTouchListener rotateTouchListener = new RotateTouchHandler();
    private Uri resUri = null;
    /**
     * Rotate-gesture state: tAngle is the pointer angle at press and vAngle the view rotation at
     * press; their difference is kept in dAngle.
     */
    double tAngle = 0.0, vAngle = 0.0;
    int wi;

    public Smoke_MainStickerView(Context context) {
        super(context);
        init(context);
    }

    public Smoke_MainStickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public Smoke_MainStickerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public Smoke_MainStickerView setOnTouchCallbackListener(TouchEventListener onTouchCallbackListener) {
        this.listener = onTouchCallbackListener;
        return this;
    }

    public void init(Context context) {
        this.context = context;
        this.main_iv = new ImageView(this.context);
        this.scale_iv = new ImageView(this.context);
        this.border_iv = new ImageView(this.context);
        this.flip_iv = new ImageView(this.context);
        this.edit_iv = new ImageView(this.context);
        this.delete_iv = new ImageView(this.context);
        this.minSize = dpToPx(this.context, 25);
        this.wi = dpToPx(this.context, 200);
        this.he = dpToPx(this.context, 200);
        this.scale_iv.setImageResource(R.drawable.sticker_resize);
        this.border_iv.setImageResource(R.drawable.myapp_sticker_border);
        this.flip_iv.setImageResource(R.drawable.sticker_flip);
        this.edit_iv.setImageResource(R.drawable.sticker_rotate);
        this.delete_iv.setImageResource(R.drawable.sticker_delete);
        // The view itself starts at wi by he, which is 200 by 200 dp unless setComponentInfo
        // changes it later.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                this.wi, this.he);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(5, 5, 5, 5);
        layoutParams2.addRule(END_OF);
        // Handles are placed at the corners: bottom-right resizes, top-right flips, bottom-left
        // rotates and top-left deletes.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(this.minSize, this.minSize);
        layoutParams3.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(ALIGN_PARENT_RIGHT);
        layoutParams3.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(this.minSize, this.minSize);
        layoutParams4.addRule(ALIGN_PARENT_TOP);
        layoutParams4.addRule(ALIGN_PARENT_RIGHT);
        layoutParams4.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams layoutParams41 = new RelativeLayout.LayoutParams(this.minSize, this.minSize);
        layoutParams41.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams41.addRule(ALIGN_PARENT_LEFT);
        layoutParams41.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams layoutParams42 = new RelativeLayout.LayoutParams(this.minSize, this.minSize);
        layoutParams42.addRule(ALIGN_PARENT_TOP);
        layoutParams42.addRule(ALIGN_PARENT_LEFT);
        layoutParams42.setMargins(5, 5, 5, 5);
        RelativeLayout.LayoutParams layoutParams43 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // Children are drawn in the order they are added, so the border sits under the image and
        // the handles, added last, sit on top and receive touches first.
        addView(this.border_iv);
        this.border_iv.setLayoutParams(layoutParams43);
        this.border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        this.border_iv.setTag("border_iv");
        addView(this.main_iv);
        this.main_iv.setLayoutParams(layoutParams2);
        this.main_iv.setTag("main_iv");
        addView(this.flip_iv);
        this.flip_iv.setLayoutParams(layoutParams4);
        this.flip_iv.setOnClickListener(new sticker_flip_clickHandler());
        addView(this.edit_iv);
        this.edit_iv.setLayoutParams(layoutParams41);
        this.edit_iv.setOnTouchListener(this.rotateTouchListener);
        addView(this.delete_iv);
        this.delete_iv.setLayoutParams(layoutParams42);
        this.delete_iv.setOnClickListener(new sticker_delete_clickHandler());
        addView(this.scale_iv);
        this.scale_iv.setLayoutParams(layoutParams3);
        this.scale_iv.setOnTouchListener(this.resizeTouchListener);
        this.scale_iv.setTag("scale_iv");
        this.rotation = getRotation();

        // animation part
        scale = AnimationUtils.loadAnimation(getContext(), R.anim.african_scale_animation);
        zoomOutScale = AnimationUtils.loadAnimation(getContext(), R.anim.african_zoom_out_animation);
        zoomInScale = AnimationUtils.loadAnimation(getContext(), R.anim.african_zoom_in_animation);

        // Dragging and pinching the body is left to Smoke_MainTouchUtils; only the handles use the
        // handlers defined below.
        setDefaultTouchListener();
    }

    /**
     * Mirrors or scales the bitmap about the pivot (pX, pY) and returns it as a new Bitmap.
     * Passing xS -1 and yS 1 gives a left-to-right mirror.
     */
    public Bitmap flip(Bitmap bitmap, float xS, float yS, float pX, float pY) {
        Matrix matrix = new Matrix();
        matrix.postScale(xS, yS, pX, pY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public void setDefaultTouchListener() {
        setOnTouchListener(new Smoke_MainTouchUtils().enableRotation(true).setOnTouchCallbackListener(this));
    }

    /**
     * Hiding also clears the background and, when the colour filter is enabled, tints the image.
     * Showing does something only if the border is hidden, so repeated calls neither restart the
     * scale animation nor change handle state.
     */
    public void setBorderVisibility(boolean visible) {
        this.isBorderVisible = visible;
        if (!visible) {
            this.border_iv.setVisibility(GONE);
            this.scale_iv.setVisibility(GONE);
            this.flip_iv.setVisibility(GONE);
            this.edit_iv.setVisibility(GONE);
            this.delete_iv.setVisibility(GONE);
            setBackgroundResource(0);
            if (this.isColorFilterEnable) {
                this.main_iv.setColorFilter(Color.parseColor("#303828"));
                return;
            }
            return;
        }

        if(this.border_iv.getVisibility()!=VISIBLE) {
            this.border_iv.setVisibility(VISIBLE);
            this.scale_iv.setVisibility(VISIBLE);
            // Shapes never show the flip handle; see setComponentInfo.
            if (isSticker)
                this.flip_iv.setVisibility(VISIBLE);
            this.edit_iv.setVisibility(VISIBLE);
            this.delete_iv.setVisibility(VISIBLE);

            this.main_iv.startAnimation(scale);
        }

    }

    public boolean getBorderVisibility() {
        return this.isBorderVisible;
    }

    public String getColorType() {
        return this.colorType;
    }

    public void setColorType(String str) {
        this.colorType = str;
    }



    /**
     * The value is inverted into image alpha, so 0 is fully opaque and 255 is fully transparent;
     * for example 55 gives alpha 200.
     */
    public void setAlphaProg(int i) {
        this.alphaProg = i;
        this.main_iv.setImageAlpha(255 - this.alphaProg);
    }

    public int getColor() {
        return this.imgColor;
    }

    /**
     * imgColor changes only if applying the filter does not throw, so getColor reports the last
     * colour that was actually applied.
     */
    public void setColor(int i) {
        try {
            this.main_iv.setColorFilter(i);
            this.imgColor = i;
        } catch (Exception e) {

        }
    }

    /**
     * The multiply tint is not stored in imgColor, so getColor does not reflect it.
     */
    public void setCustomColorFilter(int i) {
        this.main_iv.setColorFilter(i, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * drawableId is updated only after the resource loads; after an OutOfMemoryError or other
     * failure the old id and image remain.
     */
    public void setBgDrawable(int rId) {
        try {
            this.main_iv.setImageResource(rId);
            this.drawableId = rId;
            main_iv.startAnimation(zoomOutScale);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Restores a saved sticker. Fields are copied first and then applied: position, image,
     * rotation, colour, then size. A drawableId of 0 means the saved bitmap is shown instead of a
     * resource.
     */
    public void setComponentInfo(Smoke_StickerDataUtils stickerData) {
        this.wi = stickerData.getWIDTH();
        this.he = stickerData.getHEIGHT();
        this.drawableId = stickerData.getRES_ID();
        this.resUri = stickerData.getRES_URI();
        this.btmp = stickerData.getBITMAP();
        this.imgColor = stickerData.getSTC_COLOR();
        this.rotation = stickerData.getROTATION();
        this.yRotation = stickerData.getY_ROTATION();
        this.selectedOption = stickerData.getSelectedOption();
        this.colorType = stickerData.getCOLORTYPE();
        setX(stickerData.getPOS_X());
        setY(stickerData.getPOS_Y());

        if(this.drawableId==0){
            this.main_iv.setImageBitmap(this.btmp);
        }else{
            setBgDrawable(this.drawableId);
        }




        // Rotation applies to the whole sticker, handles included, while yRotation at the end
        // applies only to the image.
        setRotation(this.rotation);
        setColor(this.imgColor);
        setColorType(this.colorType);
        // Size is written straight into the existing layout params, so this depends on init having
        // set them; no setLayoutParams call follows.
        getLayoutParams().width = this.wi;
        getLayoutParams().height = this.he;

        // A type other than SHAPE or STICKER leaves both isSticker and the flip handle as they
        // were.
        if("SHAPE".equals(stickerData.getTYPE())){
            this.flip_iv.setVisibility(GONE);
            isSticker=false;
        }
        if("STICKER".equals(stickerData.getTYPE())){
            this.flip_iv.setVisibility(VISIBLE);
            isSticker=true;
        }

        this.main_iv.setRotationY(this.yRotation);

    }

    /**
     * Uses the system display density and ignores the context argument; for example 25 dp at
     * density 2.0 gives 50 px, truncated toward zero.
     */
    public int dpToPx(Context context, int i) {
        return (int) (((float) i) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Euclidean distance between (d, d2) and (d3, d4).
     */
    private double getLength(double d, double d2, double d3, double d4) {
        return Math.sqrt(Math.pow(d4 - d2, 2.0d) + Math.pow(d3 - d, 2.0d));
    }

    public void enableColorFilter(boolean z) {
        this.isColorFilterEnable = z;
    }

    /**
     * Called by Smoke_MainTouchUtils when the body is pressed, and forwarded with selectedOption.
     */
    @Override
    public void onTouchCallback(View view) {
        TouchEventListener onTouchCallbackListener = this.listener;
        if (onTouchCallbackListener != null) {
            onTouchCallbackListener.onTouchDown(view, this.selectedOption);
        }
    }

    @Override
    public void onTouchUpCallback(View view) {
        TouchEventListener onTouchCallbackListener = this.listener;
        if (onTouchCallbackListener != null) {
            onTouchCallbackListener.onTouchUp(view, this.selectedOption);
        }
    }

    /**
     * onEdit is sent "gone" when a resize or rotate handle is pressed and "view" when it is
     * released.
     */
    public interface TouchEventListener {
        void onDelete(int selectedOption);

        void onEdit(View view, String str, int selectedOption);

        void onTouchDown(View view, int selectedOption);

        void onTouchUp(View view, int selectedOption);
    }

    /**
     * Drags the bottom-right handle to resize the sticker about its centre, taking the sticker's
     * own rotation into account.
     */
    class ResizeTouchHandler implements View.OnTouchListener {

        @SuppressLint("NewApi")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Smoke_MainStickerView.this.getLayoutParams();
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // Angle of the drag measured from the press point, shifted into 0 to 360
                        // degrees.
                        float degrees = (float) Math.toDegrees(Math.atan2((double) (rawY - Smoke_MainStickerView.this.basey), (double) (rawX - Smoke_MainStickerView.this.basex)));
                        if (degrees < 0.0f) {
                            degrees += 360.0f;
                        }
                        int dx = rawX - Smoke_MainStickerView.this.basex;
                        int dy = rawY - Smoke_MainStickerView.this.basey;
                        double distance = Math.sqrt(dx * dx + dy * dy);
                        // Subtracting the view's rotation turns the drag into the sticker's own
                        // axes. For example, a 100 px drag to the right on a sticker rotated 90
                        // degrees gives -90 here, so widthDelta is 0, heightDelta is -100 and the
                        // height shrinks by 200.
                        double rotation = degrees - Smoke_MainStickerView.this.getRotation();
                        double cos = Math.cos(Math.toRadians(rotation));
                        // Horizontal part of the drag in local axes. For example, a 100 px drag at
                        // 0 degrees with no rotation gives widthDelta = 100.
                        int widthDelta = (int) (distance * cos);
                        // Vertical part of the drag in local axes, built from the full distance
                        // as the width is.
                        int heightDelta = (int) (distance * Math.sin(Math.toRadians(rotation)));
                        // The drag is doubled and the left and top margins shift back by the same
                        // amount, so the box grows about its centre. For example, basew 200 and
                        // widthDelta 50 give width 300 and leftMargin margl - 50.
                        int newWidth = (widthDelta * 2) + Smoke_MainStickerView.this.basew;
                        int newHeight = (heightDelta * 2) + Smoke_MainStickerView.this.baseh;
                        // Each axis is checked separately, so a width too small to accept can
                        // still be paired with a new height.
                        if (newWidth > Smoke_MainStickerView.this.minSize) {
                            layoutParams.width = newWidth;
                            layoutParams.leftMargin = Smoke_MainStickerView.this.margl - widthDelta;
                        }
                        if (newHeight > Smoke_MainStickerView.this.minSize) {
                            layoutParams.height = newHeight;
                            layoutParams.topMargin = Smoke_MainStickerView.this.margt - heightDelta;
                        }
                        Smoke_MainStickerView.this.setLayoutParams(layoutParams);
                        Smoke_MainStickerView.this.performLongClick();
                    }
                } else {
                    // The final size is kept in wi and he once the handle is released.
                    Smoke_MainStickerView.this.wi = Smoke_MainStickerView.this.getLayoutParams().width;
                    Smoke_MainStickerView.this.he = Smoke_MainStickerView.this.getLayoutParams().height;
                    if (Smoke_MainStickerView.this.listener != null) {
                        Smoke_MainStickerView.this.listener.onEdit(Smoke_MainStickerView.this, "view", Smoke_MainStickerView.this.selectedOption);
                    }
                }
            } else {

                Smoke_MainStickerView.this.invalidate();
                // Fixes the reference for the whole gesture; raw screen coordinates are used so
                // the moving handle does not shift the frame.
                Smoke_MainStickerView.this.basex = rawX;
                Smoke_MainStickerView.this.basey = rawY;
                Smoke_MainStickerView.this.basew = Smoke_MainStickerView.this.getWidth();
                Smoke_MainStickerView.this.baseh = Smoke_MainStickerView.this.getHeight();
                Smoke_MainStickerView.this.getLocationOnScreen(new int[2]);
                Smoke_MainStickerView.this.margl = layoutParams.leftMargin;
                Smoke_MainStickerView.this.margt = layoutParams.topMargin;
                if (Smoke_MainStickerView.this.listener != null) {
                    Smoke_MainStickerView.this.listener.onEdit(Smoke_MainStickerView.this, "gone", Smoke_MainStickerView.this.selectedOption);
                }
            }
            // Every event is consumed so that move and up events keep coming to this handle.
            return true;
        }
    }

    /**
     * Rotates the sticker around its centre while the bottom-left handle is dragged; the handle's
     * parent is this sticker.
     */
    class RotateTouchHandler implements View.OnTouchListener {

        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // The pointer's angle about the centre in degrees. Adding the offset from
                        // the press keeps the sticker from jumping to the finger's angle.
                        Smoke_MainStickerView.this.angle = (Math.atan2(Smoke_MainStickerView.this.cY - motionEvent.getRawY(), Smoke_MainStickerView.this.cX - motionEvent.getRawX()) * 180.0d) / Math.PI;
                        ((View) view.getParent()).setRotation((float) (Smoke_MainStickerView.this.angle + Smoke_MainStickerView.this.dAngle));
                        ((View) view.getParent()).invalidate();
                        ((View) view.getParent()).requestLayout();
                    }
                } else if (Smoke_MainStickerView.this.listener != null) {
                    Smoke_MainStickerView.this.listener.onEdit(Smoke_MainStickerView.this, "view", Smoke_MainStickerView.this.selectedOption);
                }
            } else {
                // The offset is the view rotation minus the pointer angle at press. For example,
                // rotation 30 and pointer angle 45 give dAngle -15, and a later pointer angle of
                // 60 sets the rotation to 45.
                Rect rect = new Rect();
                ((View) view.getParent()).getGlobalVisibleRect(rect);
                Smoke_MainStickerView.this.cX = rect.exactCenterX();
                Smoke_MainStickerView.this.cY = rect.exactCenterY();
                Smoke_MainStickerView.this.vAngle = (double) ((View) view.getParent()).getRotation();
                Smoke_MainStickerView.this.tAngle = (Math.atan2(Smoke_MainStickerView.this.cY - motionEvent.getRawY(), Smoke_MainStickerView.this.cX - motionEvent.getRawX()) * 180.0d) / Math.PI;
                Smoke_MainStickerView.this.dAngle = Smoke_MainStickerView.this.vAngle - Smoke_MainStickerView.this.tAngle;
                if (Smoke_MainStickerView.this.listener != null) {
                    Smoke_MainStickerView.this.listener.onEdit(Smoke_MainStickerView.this, "gone", Smoke_MainStickerView.this.selectedOption);
                }
            }
            return true;
        }
    }

    /**
     * Plays the zoom-in animation on the image and removes the sticker from its parent when that
     * animation ends.
     */
    class sticker_delete_clickHandler implements View.OnClickListener {

        public void onClick(View view) {
            // The parent is captured now because the removal runs later, inside the animation
            // callback.
            final ViewGroup viewGroup = (ViewGroup) Smoke_MainStickerView.this.getParent();

            // The shared zoomInScale animation gets a new listener on each click, replacing any
            // earlier one.
            zoomInScale.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                viewGroup.removeView(Smoke_MainStickerView.this);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
            Smoke_MainStickerView.this.main_iv.startAnimation(zoomInScale);

            // Handles are hidden and the host is told at once, before the animation finishes and
            // the view is removed.
            Smoke_MainStickerView.this.setBorderVisibility(false);

            if (Smoke_MainStickerView.this.listener != null) {
                Smoke_MainStickerView.this.listener.onDelete(Smoke_MainStickerView.this.selectedOption);
            }
        }
    }

    /**
     * Mirrors the image pixels left to right and shows the result, so a second flip restores the
     * original.
     */
    class sticker_flip_clickHandler implements View.OnClickListener {

        public void onClick(View view) {
            ImageView imageView = Smoke_MainStickerView.this.main_iv;
            float rot = 0;
            if(Smoke_MainStickerView.this.main_iv.getRotationY()==-180f){
                rot=0;
            }else {
                rot=-180;
            }
            Log.e("rotation", "" + rot);
            try{
                // Works only when the image is a BitmapDrawable; a resource of another kind throws
                // here, and the exception is caught and logged.
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                float width = (float) bitmap.getWidth() / 2.0f;
                float height = (float) bitmap.getHeight() / 2.0f;
                // Mirrors about the bitmap's centre, which leaves the size unchanged.
                imageView.setImageBitmap(flip(bitmap,-1.0f,1.0f, width, height));
                Handler h = new Handler();
                // Redraws the image and lays out the sticker again 100 ms after the new bitmap is
                // set.
                h.postDelayed(new Runnable() {
                    public void run() {
                        Smoke_MainStickerView.this.main_iv.invalidate();
                        Smoke_MainStickerView.this.requestLayout();
                    }
                },100);
            }catch (Exception ex){
                Log.e("error",ex.getMessage());
            }

        }
    }
}
