/*
 * Runs a two-step screen capture under Robolectric. start resolves the launcher activity and lets
 * show build and draw it. It then advances the main looper clock and, if the first activity
 * started another, hands that intent back to show. show returns the activity it built so start can
 * ask its shadow what it started next.
 */
package comm.smok.phteffect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host would: the manifest's launcher activity, then whatever it opens once
 * the splash's five seconds have passed. Each screen's window goes to target/screens/ as a PNG. It
 * asserts nothing; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setClassName makes the intent explicit, so show can read the class name from its
        // component.
        Activity splash = show(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name), 1);

        // Moving the main looper clock forward five seconds runs delayed posts due in that window,
        // such as a 5000 ms postDelayed that starts the next screen.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // A null result means the first screen started nothing, so only one PNG is written.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            show(next, 2);
        }
    }

    private Activity show(Intent intent, int step) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its window has a
        // laid-out decor view to draw.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height. The max with 1 turns a decor that was never
        // laid out into a 1x1 image instead.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The step prefix keeps the files in launch order, for example 1_ then 2_, ahead of each
        // class's simple name.
        File out = new File("target/screens/" + step + "_" + type.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Shown: " + type.getName() + " -> " + out.getPath());
        return activity;
    }
}
