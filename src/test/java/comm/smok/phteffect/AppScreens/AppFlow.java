package comm.smok.phteffect.AppScreens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import comm.smok.phteffect.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Opens the screens the way the app joins them, and drives them as a user would. */
final class AppFlow {

    private AppFlow() {
    }

    /** A photo of one colour. */
    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** First screen (which copies the assets), crop screen on the photo, Done, then the editor. */
    static Smoke_Activity_Editor_App openEditor(Bitmap photo) {
        Robolectric.buildActivity(Smoke_Activity_FirstScreen_App.class).setup();
        Smoke_Activity_FirstScreen_App.userImageBitmap = photo;
        Smoke_Activity_ImageCrop crop = Robolectric.buildActivity(Smoke_Activity_ImageCrop.class).setup().get();
        crop.findViewById(R.id.CropDoneButton).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        Smoke_Activity_Editor_App editor = Robolectric.buildActivity(Smoke_Activity_Editor_App.class, next).setup().visible().get();
        idle(0);
        return editor;
    }

    /** Runs what is due on the main looper after ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A one-finger gesture on view: down at the first point, a move to each next one, up at the last. */
    static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /** Writes a PNG of the activity's window to target/screens/, to look at what a user sees. */
    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
