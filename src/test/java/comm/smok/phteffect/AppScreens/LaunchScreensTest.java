/*
 * Robolectric tests walk the app's opening path. The splash stores today's date and schedules a
 * repeating alarm, then opens the first screen after 5 s. The alarm's receiver posts a reminder
 * only when the stored date is not today. The first screen copies bundled assets and takes a photo
 * from the gallery or camera into the crop screen, whose frame gestures and Done are checked. The
 * last test covers the privacy page. Screens share photos through static bitmap fields: openCrop
 * sets Smoke_Activity_FirstScreen_App.userImageBitmap before it builds the crop activity, and crop
 * Done leaves its result in Smoke_Activity_ImageCrop.customCropviewbitmap. next consumes started
 * intents one at a time, so each check sees the launch that follows the step before it.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.ads.AdView;

import comm.smok.phteffect.AppUtils.Smoke_AppOpensUtils;
import comm.smok.phteffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, reminder, first screen, crop screen and privacy page, driven as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    @Test
    public void splashStoresDateSchedulesReminderOpensFirstScreen() throws Exception {
        // setup() takes the activity through create, start and resume, so onCreate's date write
        // and alarm already ran.
        Smoke_Activity_MySplashScreen splash = Robolectric.buildActivity(Smoke_Activity_MySplashScreen.class).setup().get();
        AppFlow.screenshot(splash, "launch_splash");
        // day(0) gives today in the same dd-MM-yyyy form the splash writes under key
        // "appopen_str".
        assertEquals(day(0), splash.getSharedPreferences("isthisappopen", Context.MODE_PRIVATE).getString("appopen_str", null));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm wakes the device and repeats every two days.
        assertEquals(2 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        // The alarm's PendingIntent is a broadcast aimed at Smoke_AppOpensUtils, the receiver the
        // next test fires.
        assertEquals(Smoke_AppOpensUtils.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // setup() lets a few ms pass after onCreate posts the 5 s delay.
        AppFlow.idle(4900);
        // At 4900 ms the delayed launch has not run; the next 100 ms reaches 5 s and it does.
        assertNull(next(splash));
        AppFlow.idle(100);
        assertEquals(Smoke_Activity_FirstScreen_App.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /** Back on the splash before its 5 s leaves the app; the first screen does not open later. */
    @Test
    public void backOnSplashOpensNothingLater() {
        ActivityController<Smoke_Activity_MySplashScreen> splash = Robolectric.buildActivity(Smoke_Activity_MySplashScreen.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // Destroying the splash and then running past 5 s checks that the delayed launch does not
        // start anything for a screen already left.
        splash.pause().stop().destroy();
        AppFlow.idle(5000);
        assertNull(next(splash.get()));
    }

    /** The splash's alarm fires: no reminder on a day the app was opened, else one that opens the splash. */
    @Test
    public void reminderOnlyWhenNotOpenedToday() {
        Smoke_Activity_MySplashScreen splash = Robolectric.buildActivity(Smoke_Activity_MySplashScreen.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
        NotificationManager manager = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);

        // The first firing happens on the day the splash stored, so no notification is expected.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppFlow.idle(0);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // commit() writes synchronously, so the next firing reads yesterday's date and counts as a
        // day without opening the app.
        splash.getSharedPreferences("isthisappopen", Context.MODE_PRIVATE).edit().putString("appopen_str", day(-1)).commit();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppFlow.idle(0);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The reminder's content intent opens an activity, the splash, so tapping it starts the
        // app again.
        assertTrue(shadowOf(posted.get(0).contentIntent).isActivity());
        assertEquals(Smoke_Activity_MySplashScreen.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Assets copied on first run; Start, Gallery, a JPEG: compressed photo, crop; the other buttons. */
    @Test
    public void firstScreenCopiesAssetsAndSendsPickedPhotoToCrop() throws Exception {
        Smoke_Activity_FirstScreen_App first = Robolectric.buildActivity(Smoke_Activity_FirstScreen_App.class).setup().get();
        AppFlow.screenshot(first, "launch_first_screen");
        // Each of the six asset folders is expected to hold exactly two copied, non-empty files.
        for (String folder : new String[]{"hairstyles", "goggles", "mustache", "beard", "cap", "app_fonts"}) {
            File[] copied = new File(first.getFilesDir(), "Hairstyle_Assets/" + folder).listFiles();
            assertEquals(folder, 2, copied.length);
            assertTrue(copied[0].length() > 0 && copied[1].length() > 0);
        }

        // Compressor halves a photo that is over twice its 612x816 limit.
        File jpeg = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // 1300 / 612 ≈ 2.12 and 1700 / 816 ≈ 2.08, so both sides are over twice the limit;
            // halving gives the 650x850 checked below.
            AppFlow.photo(1300, 1700, Color.rgb(30, 140, 220)).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pickFromGallery(first, Uri.fromFile(jpeg));
        Bitmap kept = Smoke_Activity_FirstScreen_App.userImageBitmap;
        assertEquals(650, kept.getWidth());
        assertEquals(850, kept.getHeight());
        // The centre pixel is checked within 8 per channel because JPEG shifts colours slightly.
        int pixel = kept.getPixel(325, 425);
        assertEquals(30, Color.red(pixel), 8);
        assertEquals(140, Color.green(pixel), 8);
        assertEquals(220, Color.blue(pixel), 8);
        // The picked photo goes straight to the crop screen.
        assertEquals(Smoke_Activity_ImageCrop.class.getName(), next(first));

        first.findViewById(R.id.MyCreationsButton).performClick();
        assertEquals(Smoke_Activity_MyCreativity.class.getName(), next(first));
        first.findViewById(R.id.PrivacyPolicyButton).performClick();
        assertEquals(Smoke_OurPrivacyPolicyActivity.class.getName(), next(first));
    }

    /** Start, Camera: the test plays the camera app, which writes its photo to EXTRA_OUTPUT. */
    @Test
    public void cameraPhotoGoesToCrop() throws Exception {
        Smoke_Activity_FirstScreen_App first = Robolectric.buildActivity(Smoke_Activity_FirstScreen_App.class).setup().get();
        first.findViewById(R.id.StartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.CameraButton).performClick();
        // 400x300 is under both limits, so the photo is expected to keep its size.
        AppFlow.takePhoto(first, shadowOf(first).getNextStartedActivityForResult(), AppFlow.photo(400, 300, Color.MAGENTA));
        Bitmap kept = Smoke_Activity_FirstScreen_App.userImageBitmap;
        assertEquals("400x300", kept.getWidth() + "x" + kept.getHeight());
        assertEquals(Smoke_Activity_ImageCrop.class.getName(), next(first));
    }

    /** A pick that does not decode tells the user and opens no crop screen. */
    @Test
    public void pickedFileNotAPhotoShowsLoadFailure() throws Exception {
        Smoke_Activity_FirstScreen_App first = Robolectric.buildActivity(Smoke_Activity_FirstScreen_App.class).setup().get();
        File text = File.createTempFile("notes", ".jpg");
        // Text bytes under a .jpg name: the name passes but decoding fails.
        Files.write(text.toPath(), "not a photo".getBytes());
        pickFromGallery(first, Uri.fromFile(text));
        assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
        assertNull(next(first));
    }

    /** Corner drag to 250x250, move right to the edge, Done: the editor gets that part. */
    @Test
    public void cropResizeMoveDoneGivesEditorTheFramedPixels() throws Exception {
        Smoke_Activity_ImageCrop crop = openCrop(new Intent());
        // The corner drag starts at the photo's bottom-right (400,400) and ends at (250,250); the
        // move then starts inside the frame at (100,100) and goes 300 px right.
        dragOnPhoto(crop.cropView, 400, 400, 250, 250);
        dragOnPhoto(crop.cropView, 100, 100, 400, 100);
        // The move stops at the right edge: right = 400 and the width stays 250, so left = 150.
        assertEquals(new Rect(150, 0, 400, 250), crop.cropView.getCropRect());
        AppFlow.screenshot(crop, "launch_crop_frame");

        crop.findViewById(R.id.CropDoneButton).performClick();
        assertEquals(Smoke_Activity_Editor_App.class.getName(), next(crop));
        assertTrue(crop.isFinishing());
        Bitmap cropped = Smoke_Activity_ImageCrop.customCropviewbitmap;
        assertEquals(250, cropped.getWidth());
        assertEquals(250, cropped.getHeight());
        // Cropped (x, y) is photo (x + 150, y): (170,20) red, (350,20) green, (170,230) blue,
        // (350,230) yellow, one per quarter.
        assertEquals(Color.RED, cropped.getPixel(20, 20));
        assertEquals(Color.GREEN, cropped.getPixel(200, 20));
        assertEquals(Color.BLUE, cropped.getPixel(20, 230));
        assertEquals(Color.YELLOW, cropped.getPixel(200, 230));
    }

    /** The frame keeps 48 dp, stops at the photo's edges, ignores drags from outside it. */
    @Test
    public void cropFrameStaysInPhotoAndKeepsMinimumSize() {
        Smoke_Activity_ImageCrop crop = openCrop(new Intent());
        View view = crop.cropView;
        // 48 dp turned into photo pixels: dp times density, divided by the view's scale; e.g.
        // density 1 and scale 1 give 48.
        int min = Math.round(48 * crop.getResources().getDisplayMetrics().density / scale(view));
        // Dragging the corner past the top-left shrinks the frame only to the minimum size at the
        // photo's origin.
        dragOnPhoto(view, 400, 400, -100, -100);
        assertEquals(new Rect(0, 0, min, min), crop.cropView.getCropRect());
        Rect corner = new Rect(400 - min, 400 - min, 400, 400);
        // From (5,5), inside the small frame, to (900,900) moves it; it stops with its far corner
        // at (400,400).
        dragOnPhoto(view, 5, 5, 900, 900);
        assertEquals(corner, crop.cropView.getCropRect());
        // (10,10) is now outside the moved frame, so this drag changes nothing.
        dragOnPhoto(view, 10, 10, 200, 200);
        assertEquals(corner, crop.cropView.getCropRect());
    }

    /** From the editor, Done hands back RESULT_OK and opens nothing; back gives no result. */
    @Test
    public void cropFromEditorReturnsResultBackReturnsNone() {
        // The "from" extra set to "editor" makes the crop screen return a result instead of
        // opening the editor.
        Intent fromEditor = new Intent().putExtra("from", "editor");
        Smoke_Activity_ImageCrop crop = openCrop(fromEditor);
        crop.findViewById(R.id.CropDoneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        assertNull(next(crop));

        Smoke_Activity_ImageCrop back = openCrop(fromEditor);
        back.onBackPressed();
        // Back leaves RESULT_CANCELED and starts no screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
        assertNull(next(back));
    }

    /** The bundled page, the stand-in banner, the toolbar arrow that leaves. */
    @Test
    public void privacyPageShowsBundledPolicy() throws Exception {
        Smoke_OurPrivacyPolicyActivity page = Robolectric.buildActivity(Smoke_OurPrivacyPolicyActivity.class).setup().get();
        // The page loads its policy from the app's assets, and the asset is checked to be
        // non-empty.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(page.PrivacyWebView).getLastLoadedUrl());
        assertTrue(page.getAssets().open("privacypolicy.html").available() > 0);
        ViewGroup banner = page.findViewById(R.id.banner_container);
        // The banner container is expected to hold exactly one ad view.
        assertTrue(banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);

        ViewGroup toolbar = page.findViewById(R.id.tool_bar);
        // The toolbar's navigation arrow is an ImageButton child; clicking each one found must
        // finish the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    /** Start, Gallery in the choice dialog, the picker answers with uri. */
    private static void pickFromGallery(Smoke_Activity_FirstScreen_App first, Uri uri) {
        first.findViewById(R.id.StartButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.GalleryButton).performClick();
        // Choosing Gallery closes the choice dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        IntentForResult pick = shadowOf(first).getNextStartedActivityForResult();
        // Clears the pick intent from the started list so a later next() sees only the crop
        // launch.
        shadowOf(first).clearNextStartedActivities();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivers the picker's answer back to the first screen as if the user chose uri.
        shadowOf(first).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The crop screen on a 400x400 photo of red, green / blue, yellow quarters, laid out. */
    private static Smoke_Activity_ImageCrop openCrop(Intent intent) {
        int[] quarters = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        // A 2x2 row-major bitmap: red, green on top; blue, yellow below.
        Bitmap photo = Bitmap.createBitmap(quarters, 2, 2, Bitmap.Config.ARGB_8888);
        // Scaling without filtering keeps each quarter a solid 200x200 block with sharp borders.
        Smoke_Activity_FirstScreen_App.userImageBitmap = Bitmap.createScaledBitmap(photo, 400, 400, false);
        Smoke_Activity_ImageCrop crop = Robolectric.buildActivity(Smoke_Activity_ImageCrop.class, intent).setup().get();
        // Runs posted work so the crop view is laid out and has a size before drags.
        AppFlow.idle(0);
        return crop;
    }

    /** The crop view's scale for the 400x400 photo, which it fits and centres. */
    private static float scale(View view) {
        // The smaller of the two ratios fits the whole photo; e.g. a 1080x1500 view gives min(2.7,
        // 3.75) = 2.7.
        return Math.min(view.getWidth() / 400f, view.getHeight() / 400f);
    }

    /** AppFlow.drag with the points given in photo pixels. */
    private static void dragOnPhoto(View view, float... xy) {
        float s = scale(view);
        for (int i = 0; i < xy.length; i++) {
            // Even indexes are x and odd ones y; each becomes centring offset plus photo pixel
            // times scale, written back into the caller's array. E.g. height 1500 at scale 2.7
            // gives offset (1500 - 1080) / 2 = 210, so photo y 100 maps to 480.
            xy[i] = ((i % 2 == 0 ? view.getWidth() : view.getHeight()) - 400 * s) / 2 + xy[i] * s;
        }
        AppFlow.drag(view, xy);
    }

    /** The class of the next activity the screen started, or null. */
    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the started
        // list in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The date days from today as the splash stores it. */
    private static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days go back, so day(-1) is yesterday.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        // Must match the splash's stored form exactly, since the test compares strings.
        return new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
    }
}
