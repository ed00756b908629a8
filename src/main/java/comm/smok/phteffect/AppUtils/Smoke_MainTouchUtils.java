package comm.smok.phteffect.AppUtils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for stickers: one finger drags the view, a second finger rotates it when
 * rotation is enabled, and a tap without a drag is passed on as a click on the view. The callback
 * hears every touch down and the final touch up.
 */
public class Smoke_MainTouchUtils implements View.OnTouchListener {
    private boolean isRotationEnabled;
    private TouchCallbackListener callbackListener;
    /**
     * Screen coordinates: the down point for the slop test, and the last point for the drag step.
     */
    private float downRawX, downRawY, lastRawX, lastRawY;
    private int dragPointerId;
    private float startAngle;
    private boolean moved;

    public Smoke_MainTouchUtils enableRotation(boolean enabled) {
        this.isRotationEnabled = enabled;
        return this;
    }

    public Smoke_MainTouchUtils setOnTouchCallbackListener(TouchCallbackListener listener) {
        this.callbackListener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                // The first finger's id, so drag can tell when a different finger has become
                // pointer 0.
                dragPointerId = event.getPointerId(0);
                moved = false;
                if (callbackListener != null) {
                    callbackListener.onTouchCallback(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means the gesture is no longer a tap.
                moved = true;
                // Each new finger resets the start angle, so adding a finger never turns the view.
                startAngle = pointerAngle(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only pointers 0 and 1 set the angle; any further fingers are ignored.
                if (isRotationEnabled && event.getPointerCount() > 1) {
                    // The pointers are in the view's own (rotated) axes, so the angle measured
                    // against the fixed start angle is how far the fingers turned relative to
                    // the view. Adding it keeps the view under the fingers.
                    view.setRotation(view.getRotation() + pointerAngle(event) - startAngle);
                }
                drag(view, event);
                break;
            case MotionEvent.ACTION_UP:
                // moved stays false only when no finger left the slop and no second finger came
                // down.
                if (!moved) {
                    // The click runs before onTouchUpCallback, so the callback sees whatever state
                    // the click handler left.
                    view.performClick();
                }
                if (callbackListener != null) {
                    callbackListener.onTouchUpCallback(view);
                }
                break;
        }
        // Every event is consumed, so clicks on the view come only through performClick above.
        return true;
    }

    /**
     * Moves the view by the screen distance the first finger travelled. Nothing moves until the
     * finger has left the touch slop around its down point; the first step then covers the whole
     * distance. When the first finger changes, the new one becomes the reference without a jump.
     */
    private void drag(View view, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        if (event.getPointerId(0) != dragPointerId) {
            dragPointerId = event.getPointerId(0);
            lastRawX = rawX;
            lastRawY = rawY;
            return;
        }
        // The system distance a finger may wander and still count as a tap.
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        if (!moved && Math.hypot(rawX - downRawX, rawY - downRawY) <= slop) {
            return;
        }
        moved = true;
        // Raw coordinates do not change when the view moves or rotates, so the delta is the
        // finger's own travel. It matches the parent's units only while the parent is not scaled.
        view.setX(view.getX() + rawX - lastRawX);
        view.setY(view.getY() + rawY - lastRawY);
        lastRawX = rawX;
        lastRawY = rawY;
    }

    /**
     * Angle in degrees of the line from the first to the second pointer.
     */
    private static float pointerAngle(MotionEvent event) {
        // atan2 gives -180 to 180 degrees. Crossing that boundary jumps the result by 360, which
        // leaves the view looking the same.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public interface TouchCallbackListener {
        void onTouchCallback(View view);

        void onTouchUpCallback(View view);
    }
}
