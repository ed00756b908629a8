package comm.smok.phteffect.AppScreens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import comm.smok.phteffect.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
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
        // The crop screen is built without an intent, so the photo reaches it through this static
        // field.
        Smoke_Activity_FirstScreen_App.userImageBitmap = photo;
        Smoke_Activity_ImageCrop crop = Robolectric.buildActivity(Smoke_Activity_ImageCrop.class).setup().get();
        crop.findViewById(R.id.CropDoneButton).performClick();
        // Done on the crop screen starts the editor; that intent is reused to build the editor.
        Intent next = shadowOf(crop).getNextStartedActivity();
        Smoke_Activity_Editor_App editor = Robolectric.buildActivity(Smoke_Activity_Editor_App.class, next).setup().visible().get();
        // Runs the posts queued during setup and layout before the test looks at anything.
        idle(0);
        return editor;
    }

    /** Plays the camera app for the screen's capture (555): writes photo as a JPEG to EXTRA_OUTPUT, answers RESULT_OK. */
    static void takePhoto(Activity screen, IntentForResult capture, Bitmap photo) throws IOException {
        // Action and request code are compared as one string, so a failure shows both.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 555", capture.intent.getAction() + " " + capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Treats the EXTRA_OUTPUT uri's path as a file path, as for a file: uri.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clears what the screen started before, so the next getNextStartedActivity sees only what
        // this result causes.
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Runs what is due on the main looper after ms milliseconds. */
    static void idle(long ms) {
        // idleFor(0) still runs everything already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A one-finger gesture on view: down at the first point, a move to each next one, up at the last. */
    static void drag(View view, float... xy) {
        // All events share down time t. Event times rise with the index, so they stay in order.
        long t = SystemClock.uptimeMillis();
        // xy holds x,y pairs, and last is the index of the final pair's x. At least one pair is
        // needed. With one pair the loop sends only DOWN, then UP at the same point, which makes a
        // tap.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        // UP's time, t + xy.length, is later than every MOVE's, which is at most t + length - 2.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /** Writes a PNG of the activity's window to target/screens/, to look at what a user sees. */
    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
