/*
 * Drives the photo editor under Robolectric. Each test opens the editor through AppFlow on a
 * one-colour photo, works a control, then reads back the pixels shown or saved and the next screen
 * started. shown() reads the bitmap inside the photo view. canvasCentre() reads the canvas as it
 * is drawn, so it includes colour filters. assertColor allows for rounding in each channel. The
 * save tests make the background write run at once on this thread, then idle the main looper to
 * deliver its result.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import comm.smok.phteffect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's photo tools, the save, the share screen and the editor's back. */
@RunWith(RobolectricTestRunner.class)
public class EditorPhotoSaveShareTest {

    /**
     * Every expected colour in the filter, brightness and contrast checks is computed from these
     * channels (100, 150, 200).
     */
    private static final int PHOTO = Color.rgb(100, 150, 200);
    /**
     * Each test that opens the editor assigns this. The helpers below read it, so they work only
     * after that.
     */
    private Smoke_Activity_Editor_App editor;

    /** FileProvider keeps the storage paths of the first test that used it; each test has its own. */
    @After
    public void forgetFileProviderPaths() {
        // Clears the cache in place so that the next FileProvider lookup rebuilds its paths from
        // the current test's storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Tile 3 tints the photo view through a colour filter without changing its bitmap, so its
     * check reads the drawn canvas. Tile 0 removes the filter and restores the source bitmap
     * object itself.
     */
    @Test
    public void filterTileTintsPhotoAndSliderRedrawsFromSource() throws Exception {
        editor = AppFlow.openEditor(AppFlow.photo(300, 200, PHOTO));
        editor.findViewById(R.id.ImagefilterBase_Linear).performClick();
        AppFlow.idle(0);
        filterTile(3).performClick();
        AppFlow.idle(0);
        AppFlow.screenshot(editor, "photo_filter3");
        // #E64A19 multiplies each channel: 100*0xE6/255, 150*0x4A/255, 200*0x19/255.
        assertColor(Color.rgb(90, 44, 20), canvasCentre());
        filterTile(0).performClick();
        assertNull(editor.iv_UserPhoto.getColorFilter());
        assertSame(editor.sourcebitmap, shown());

        editor.findViewById(R.id.AdjustImageBase_Linear).performClick();
        editor.Brightness_seekbar.setProgress(60);     // 60 * 5.1 - 255 = +51, contrast 1.0
        // Each channel rises by 51 (100 to 151, 150 to 201, 200 to 251). All stay under 255, so
        // none clips.
        assertColor(Color.rgb(151, 201, 251), canvasCentre());
        editor.Contrast_seekbar.setProgress(5);        // contrast 0.5, brightness still +51
        // Contrast 0.5 is applied first, then the offset of +51: 100*0.5+51 = 101, 150*0.5+51 =
        // 126, 200*0.5+51 = 151.
        assertColor(Color.rgb(101, 126, 151), shown().getPixel(0, 0));
    }

    /**
     * Progress p gives the offset p*5.1-255. Progress 17 redraws, while 16 and 94 leave the very
     * same bitmap shown, which assertSame checks.
     */
    @Test
    public void brightnessOutsideItsWindowLeavesThePhotoAsLastDrawn() {
        editor = AppFlow.openEditor(AppFlow.photo(300, 200, PHOTO));
        editor.Brightness_seekbar.setProgress(17);     // -168.3, the lowest offset drawn
        Bitmap last = shown();
        // 200 - 168.3 rounds to 32. The red and green channels go below zero and clamp to 0.
        assertColor(Color.rgb(0, 0, 32), last.getPixel(0, 0));
        editor.Brightness_seekbar.setProgress(16);     // -173.4
        assertSame(last, shown());
        editor.Brightness_seekbar.setProgress(94);     // +224.4
        assertSame(last, shown());
        // The offset is kept all the same: the next contrast move draws with +224.4.
        editor.Contrast_seekbar.setProgress(0);
        // With contrast at 0 the photo's own channels drop out, leaving only the stored +224.4.
        // Every channel therefore reads 224.
        assertColor(Color.rgb(224, 224, 224), shown().getPixel(0, 0));
    }

    /** On a phone-sized screen, where the editor's pixel offsets put the text on the canvas. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tickSavesJpegOfCanvasAndOpensShareScreen() throws Exception {
        editor = AppFlow.openEditor(AppFlow.photo(300, 200, PHOTO));
        RecyclerView goggles = editor.findViewById(R.id.AppGogglesStickerseListView);
        // Taps the first goggles tile, so the saved picture has one image sticker under the text.
        goggles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appsticker_image).performClick();
        addText("Hello");
        View canvas = editor.editor_RelativeLayout, sticker = editor.stickerlist.get(0);
        // The sticker's position and half its side are read before the save. The check relies on
        // the JPEG matching the canvas pixel for pixel.
        int x = (int) sticker.getX(), y = (int) sticker.getY(), middle = sticker.getWidth() / 2;
        // The save's background work runs at once on this thread; its result comes on the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.done).performClick();
        AppFlow.idle(0);

        // The save writes into a folder named after the app in external storage. Exactly one file
        // named Stylepic_ followed by digits is expected there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Smoke_Activity_FirstScreen_App.app_name_string).listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().matches("Stylepic_\\d+\\.jpg"));
        BitmapFactory.Options info = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath(), info);
        assertEquals("image/jpeg", info.outMimeType);
        // The JPEG takes the canvas view's size, not the 300x200 of the photo.
        assertEquals(canvas.getWidth() + "x" + canvas.getHeight(), jpeg.getWidth() + "x" + jpeg.getHeight());
        // The sticker (#1565C0) is in it without its border and corner handles; the red text is in it.
        assertColor(Color.rgb(21, 101, 192), jpeg.getPixel(x + middle, y + middle));
        // A point 8 px inside the sticker's top-left corner must still show the photo colour, not
        // a drawn frame.
        assertColor(PHOTO, jpeg.getPixel(x + 8, y + 8));
        int[] pixels = new int[jpeg.getWidth() * jpeg.getHeight()];
        jpeg.getPixels(pixels, 0, jpeg.getWidth(), 0, 0, jpeg.getWidth(), jpeg.getHeight());
        // Counts strongly red pixels across the whole image. More than 100 of them shows the text
        // was drawn, without depending on where it sits.
        assertTrue(Arrays.stream(pixels).filter(c -> Color.red(c) > 180 && Color.green(c) < 90).count() > 100);

        // The share screen starts only after a delay. Idling 2000 ms of looper time lets it start.
        AppFlow.idle(2000);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Smoke_Activity_ImageShare.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), share.getStringExtra("imgPath"));
        assertTrue(editor.isFinishing());
        AppFlow.screenshot(Robolectric.buildActivity(Smoke_Activity_ImageShare.class, share).setup().get(), "save_2_share");
    }

    @Test
    public void shareScreenSendsFileProviderUriAndBackFollowsWhereItCameFrom() throws Exception {
        // Opens the share screen directly with a file path, so this test needs no editor. The red
        // JPEG is 120 px wide.
        Intent open = new Intent().putExtra("imgPath", jpegFile("PhotoEffect/Stylepic_1.jpg", 120, Color.RED).getPath());
        Activity screen = Robolectric.buildActivity(Smoke_Activity_ImageShare.class, open.putExtra("from", "adpt")).setup().get();
        ImageView image = screen.findViewById(R.id.iv_ShareImage);
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Clears the cache again so that the provider resolves this file against this test's
        // storage root.
        forgetFileProviderPaths();
        screen.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://comm.smok.phteffect.provider", uri.getScheme() + "://" + uri.getAuthority());
        // Reading the URI back through the content resolver gives the same 120-wide image, which
        // shows the provider maps the URI to the saved file.
        assertEquals(120, BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(uri)).getWidth());

        // Back depends on the extra "from": with "adpt" it opens My Creations, and without it the
        // first screen opens.
        screen.onBackPressed();
        assertEquals(Smoke_Activity_MyCreativity.class.getName(), nextStarted(screen));
        open.removeExtra("from");     // as the editor's save opens it
        screen = Robolectric.buildActivity(Smoke_Activity_ImageShare.class, open).setup().get();
        screen.onBackPressed();
        assertEquals(Smoke_Activity_FirstScreen_App.class.getName(), nextStarted(screen));
    }

    @Test
    public void backClosesTextToolsThenAsksToDiscard() {
        editor = AppFlow.openEditor(AppFlow.photo(300, 200, PHOTO));
        addText("Hello");
        // The first back only closes the text panel and brings back the bottom bar. No dialog
        // appears.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.usertext_Linear.getVisibility());
        assertEquals(View.VISIBLE, editor.editor_bottomLinear.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        editor.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Discard changes?", ((TextView) ask.findViewById(R.id.dialogmessage)).getText().toString());
        ask.findViewById(R.id.exit_no).performClick();
        AppFlow.idle(100);
        // No closes the dialog and keeps the editor running.
        assertFalse(ask.isShowing() || editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        AppFlow.idle(100);
        // Yes opens the first screen and finishes the editor.
        assertEquals(Smoke_Activity_FirstScreen_App.class.getName(), nextStarted(editor));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void changePhotoFromGalleryAndCropButtonGoThroughCropScreen() throws Exception {
        editor = AppFlow.openEditor(AppFlow.photo(300, 200, PHOTO));
        Intent pick = changePhoto(R.id.GalleryButton).intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's answer is a 160x120 green JPEG file. The editor then starts the crop screen
        // on it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpegFile("picked.jpg", 160, Color.GREEN))));
        cropAndReturn(160, 120);
        // After the crop, the photo view shows the crop screen's static bitmap object itself.
        assertSame(Smoke_Activity_ImageCrop.customCropviewbitmap, shown());
        assertColor(Color.GREEN, shown().getPixel(10, 10));

        // The crop button starts the crop screen again on the current photo, with the same request
        // as a new photo.
        editor.findViewById(R.id.CropUserPhoto_Linear).performClick();
        AppFlow.idle(100);
        cropAndReturn(160, 120);
        assertSame(Smoke_Activity_ImageCrop.customCropviewbitmap, shown());
        editor.Brightness_seekbar.setProgress(51);     // draws from the new crop: green + 5.1
        // Progress 51 gives 51*5.1-255 = 5.1. Green (0,255,0) therefore becomes about (5,255,5),
        // with green clamped at 255. This shows the slider draws from the newest crop.
        assertColor(Color.rgb(5, 255, 5), shown().getPixel(10, 10));
    }

    /** The camera's landscape photo keeps its shape in the portrait canvas and in the saved JPEG. */
    @Test
    public void changePhotoFromCameraKeepsItsShapeWhenSaved() throws Exception {
        // The editor starts on a 300x400 portrait photo. The camera then returns a 600x400
        // landscape one.
        editor = AppFlow.openEditor(AppFlow.photo(300, 400, PHOTO));
        AppFlow.takePhoto(editor, changePhoto(R.id.CameraButton), AppFlow.photo(600, 400, Color.GREEN));
        cropAndReturn(600, 400);     // the frame's top-left quarter: 300x200, still 3:2
        AppFlow.idle(0);
        AppFlow.screenshot(editor, "photo_change_landscape");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.findViewById(R.id.done).performClick();
        AppFlow.idle(0);

        File[] saved = new File(Environment.getExternalStorageDirectory(), Smoke_Activity_FirstScreen_App.app_name_string).listFiles();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        int width = editor.editor_RelativeLayout.getWidth();
        assertTrue(width < editor.editor_RelativeLayout.getHeight());
        assertEquals(width, jpeg.getWidth());
        // The crop fills the canvas width, so the height is width*2/3. For a width of 300 that is
        // 200, give or take 1 px of rounding.
        assertEquals(width * 2 / 3, jpeg.getHeight(), 1);
        assertColor(Color.GREEN, jpeg.getPixel(width / 2, jpeg.getHeight() / 2));
    }

    /** Content in column/row 0 and in the last column/row is kept; both edges count. */
    @Test
    public void trimBitmapKeepsContentAtEdgesAndCountsBothEdges() {
        // Built but not set up: the trim is called directly on a bitmap, without any screen state.
        editor = Robolectric.buildActivity(Smoke_Activity_Editor_App.class).get();
        // Red at (10,5) and blue at (89,54) give 89-10+1 = 80 by 54-5+1 = 50, counting both edge
        // pixels.
        assertEquals("80x50 kept", trim(10, 5, 89, 54));
        // Content touching all four edges keeps the full 100x60.
        assertEquals("100x60 kept", trim(0, 0, 99, 59));
    }

    /** Trims a blank 100x60 bitmap with a red pixel at (x0, y0) and a blue one at (x1, y1): size, corners kept. */
    private String trim(int x0, int y0, int x1, int y1) {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(x0, y0, Color.RED);
        bitmap.setPixel(x1, y1, Color.BLUE);
        Bitmap t = editor.methodto_trim_bitmap(bitmap);
        // "kept" means the red pixel landed at the trimmed bitmap's top-left and the blue one at
        // its bottom-right.
        boolean kept = t.getPixel(0, 0) == Color.RED && t.getPixel(t.getWidth() - 1, t.getHeight() - 1) == Color.BLUE;
        return t.getWidth() + "x" + t.getHeight() + (kept ? " kept" : " lost");
    }

    /** Change Photo, then button (camera or gallery) in the choice dialog: what the editor started. */
    private ShadowActivity.IntentForResult changePhoto(int button) {
        editor.findViewById(R.id.ChangeImage_Linear).performClick();
        // Idles after each click so that any posted step runs before the next one is read.
        AppFlow.idle(100);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AppFlow.idle(100);
        // Returns the camera or picker request. The crop screen that the editor starts after this
        // result is read later, by cropAndReturn.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** The crop screen the editor started for 501 on a photo of that size: drags the frame's corner to the middle, then Done. */
    private void cropAndReturn(int photoWidth, int photoHeight) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // 501 together with from=editor is how the editor starts the crop screen.
        assertEquals("501 editor", started.requestCode + " " + started.intent.getStringExtra("from"));
        Smoke_Activity_ImageCrop crop = Robolectric.buildActivity(Smoke_Activity_ImageCrop.class, started.intent).setup().visible().get();
        AppFlow.idle(0);
        // The photo is fitted and centred; its corner is where the frame's starts.
        float w = crop.cropView.getWidth(), h = crop.cropView.getHeight(), scale = Math.min(w / photoWidth, h / photoHeight);
        // (w + photoWidth*scale)/2 is the photo's right edge in view coordinates. The -1 keeps the
        // touch on the corner rather than just past it.
        AppFlow.drag(crop.cropView, (w + photoWidth * scale) / 2 - 1, (h + photoHeight * scale) / 2 - 1, w / 2, h / 2);
        crop.findViewById(R.id.CropDoneButton).performClick();
        // Delivers the crop screen's result code and intent to the editor as the answer to the
        // original request.
        shadowOf(editor).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Types text in the text dialog and presses Done; the text sticker comes 100 ms later. */
    private void addText(String text) {
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textdialog_edittext)).setText(text);
        dialog.findViewById(R.id.textdialog_done).performClick();
        AppFlow.idle(100);
    }

    private View filterTile(int n) {
        RecyclerView list = editor.findViewById(R.id.FiltersListView);
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so n must
        // be a tile already on screen.
        return list.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.textfiltername);
    }

    private Bitmap shown() {
        // The photo tools set a new BitmapDrawable when they redraw. assertSame on this bitmap
        // therefore tells a redraw from no redraw.
        return ((BitmapDrawable) editor.iv_UserPhoto.getDrawable()).getBitmap();
    }

    /** The middle of the canvas as drawn on screen. */
    private int canvasCentre() {
        View canvas = editor.editor_RelativeLayout;
        Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view tree includes the photo view's colour filter, which shown() does not
        // see.
        canvas.draw(new Canvas(drawn));
        return drawn.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    private static String nextStarted(Activity activity) {
        // Takes the next started intent off the recorded queue, so each call returns a different
        // one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A JPEG photo of one colour, width x 120, in external storage. */
    private static File jpegFile(String name, int width, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file made here is 120 px high; only the width varies.
            AppFlow.photo(width, 120, color).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Each RGB channel within 3 of the expected one (JPEG and colour filters round). */
    private static void assertColor(int expected, int actual) {
        // Shifts of 0, 8 and 16 cover blue, green and red. Alpha is not compared.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(expected) + " != " + Integer.toHexString(actual), Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) <= 3);
        }
    }
}
