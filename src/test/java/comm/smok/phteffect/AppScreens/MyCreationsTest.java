/*
 * Robolectric tests of My Creations, the grid of files saved in the app's folder on external
 * storage. saveAll writes five 60x60 single-colour JPEGs with different names, write order and
 * modification times, so only last-modified order gives the expected newest-first grid. Tests
 * reach cells through RecyclerView view holders by adapter position, then long-press and tap to
 * select, share or delete. Because the image loader decodes on other threads, shown polls until
 * every cell shows its decoded bitmap. round turns each JPEG's slightly shifted centre colour into
 * one of the pure constants, so whole lists compare exactly.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import comm.smok.phteffect.R;
import comm.smok.phteffect.Smoke_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Creations: the grid of saved files, the hint, opening, selecting, sharing and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    /**
     * Pure ARGB colours, the only values round() can return for these photos.
     */
    private static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, YELLOW = 0xffffff00,
            MAGENTA = 0xffff00ff;

    /**
     * Runs per test instance, so each test starts with the same five files.
     */
    private File[] files = saveAll();

    @Test
    public void listsNewestFirstHintsOnceAndBackGoesHome() throws Exception {
        // Deleting every file shows the empty state, where no hint dialog appears.
        for (File file : files) {
            assertTrue(file.delete());
        }
        // The first screen's My Creations button opens the screen.
        Smoke_Activity_FirstScreen_App home = Robolectric.buildActivity(Smoke_Activity_FirstScreen_App.class).setup().get();
        home.findViewById(R.id.MyCreationsButton).performClick();
        // Built from the intent the home button started, so the screen opens exactly as from the
        // app.
        Smoke_Activity_MyCreativity empty = Robolectric.buildActivity(Smoke_Activity_MyCreativity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.linear_empty_view).getVisibility());
        assertEquals(View.GONE, empty.FolderImageListView.getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        AppFlow.screenshot(empty, "mycreations_empty");

        // Rewrites the files; the first open with files shows the "Info" hint.
        files = saveAll();
        Smoke_Activity_MyCreativity first = open();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("Info", ((TextView) hint.findViewById(R.id.alertTitle)).getText().toString());
        hint.dismiss();
        // Newest first by minute: b (5) green, d (4) yellow, a (3) red, e (2) magenta, c (1) blue.
        assertEquals(Arrays.asList(GREEN, YELLOW, RED, MAGENTA, BLUE), shown(first));
        AppFlow.screenshot(first, "mycreations_grid");

        Smoke_Activity_MyCreativity second = open();
        // Still one dialog shown in total, so the second open shows no hint.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        second.onBackPressed();
        // Back is expected to open the home screen after 2000 ms: nothing at 1999, the launch at
        // 2000.
        AppFlow.idle(1999);
        assertNull(shadowOf(second).getNextStartedActivity());
        AppFlow.idle(1);
        assertEquals(Smoke_Activity_FirstScreen_App.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void tapOpensTheShareScreenOnThatFile() throws Exception {
        Smoke_Activity_MyCreativity a = open();
        // Position 1 is file d, which is files[3] and yellow.
        cell(a, 1).folderimageview.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(files[3].getPath(), next.getStringExtra("imgPath"));
        assertEquals("adpt", next.getStringExtra("from"));
        assertTrue(a.isFinishing());

        Smoke_Activity_ImageShare share = Robolectric.buildActivity(Smoke_Activity_ImageShare.class, next).setup().visible().get();
        ImageView image = share.findViewById(R.id.iv_ShareImage);
        assertEquals(YELLOW, round(((BitmapDrawable) image.getDrawable()).getBitmap()));
        AppFlow.screenshot(share, "mycreations_tap_share");
    }

    @Test
    public void longPressSelectsAndShareSendsTheSelectedFiles() throws Exception {
        Smoke_Activity_MyCreativity a = open();
        // A long press selects cell 0 and returns true; later plain taps add to the selection.
        assertTrue(cell(a, 0).folderimageview.performLongClick());
        cell(a, 2).folderimageview.performClick();
        assertEquals(View.VISIBLE, cell(a, 0).selector.getVisibility());
        assertEquals(View.GONE, cell(a, 1).selector.getVisibility());
        assertEquals(View.VISIBLE, cell(a, 2).selector.getVisibility());
        // The delete and share menu items show only while something is selected.
        assertTrue(a.delete.isVisible() && a.share.isVisible());
        shown(a); // lets the cells' images load for the screenshot
        AppFlow.screenshot(a, "mycreations_selected");

        a.findViewById(R.id.action_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The URIs follow selection order: cell 0 (b, green), then cell 2 (a, red).
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Each URI reads back the selected file through the app's FileProvider.
        assertEquals(GREEN, round(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uris.get(0)))));
        assertEquals(RED, round(BitmapFactory.decodeStream(a.getContentResolver().openInputStream(uris.get(1)))));

        // Long-pressing and tapping selected cells clears them; with none left both menu items
        // hide.
        cell(a, 0).folderimageview.performLongClick();
        cell(a, 2).folderimageview.performClick();
        assertEquals(View.GONE, cell(a, 0).selector.getVisibility());
        assertEquals(View.GONE, cell(a, 2).selector.getVisibility());
        assertFalse(a.delete.isVisible() || a.share.isVisible());
    }

    /** Positions 1 and 3 picked in that order: removing in picking order would take the wrong second cell. */
    @Test
    public void deleteRemovesExactlyTheSelectedFilesAndCells() throws Exception {
        Smoke_Activity_MyCreativity a = open();
        cell(a, 1).folderimageview.performLongClick();
        // Positions 1 (d) and 3 (e) are files[3] and files[4].
        cell(a, 3).folderimageview.performClick();
        deleteSelected(a);
        assertFalse(files[3].exists() || files[4].exists());
        assertTrue(files[0].exists() && files[1].exists() && files[2].exists());
        // Green, red and blue are b, a and c, in their newest-first order.
        assertEquals(Arrays.asList(GREEN, RED, BLUE), shown(a));
        assertFalse(a.delete.isVisible() || a.share.isVisible());
        AppFlow.screenshot(a, "mycreations_deleted_two");

        cell(a, 0).folderimageview.performLongClick();
        cell(a, 1).folderimageview.performClick();
        cell(a, 2).folderimageview.performClick();
        deleteSelected(a);
        // The app folder is left with no files, and the grid gives way to the empty view.
        assertEquals(0, files[0].getParentFile().list().length);
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_empty_view).getVisibility());
        assertEquals(View.GONE, a.FolderImageListView.getVisibility());
        assertFalse(a.delete.isVisible() || a.share.isVisible());
    }

    @Test
    public void sortByValuePutsTheHighestPositionFirst() {
        // Keys with different positions put in no order; sortByValue must return them highest
        // value first in an ordered map.
        Map<String, Integer> picked = new HashMap<>();
        picked.put("x", 1);
        picked.put("y", 7);
        picked.put("z", 0);
        picked.put("w", 3);
        Map<String, Integer> sorted = Smoke_Utils.sortByValue(picked);
        assertTrue(sorted instanceof LinkedHashMap);
        // Values 7, 3, 1, 0 give y, w, x, z.
        assertEquals(Arrays.asList("y", "w", "x", "z"), new ArrayList<>(sorted.keySet()));
    }

    /** Five JPEGs whose names, writing order and ages all differ; newest first: b d a e c. */
    private static File[] saveAll() {
        // Minutes 3, 5, 1, 4, 2 set the ages; the grid order differs from both name and write
        // order.
        return new File[] {save("a", RED, 3), save("b", GREEN, 5), save("c", BLUE, 1), save("d", YELLOW, 4),
                save("e", MAGENTA, 2)};
    }

    private static File save(String name, int color, int minute) {
        // The folder under external storage is named by app_name_string; mkdirs creates it if
        // missing.
        File dir = new File(Environment.getExternalStorageDirectory(), Smoke_Activity_FirstScreen_App.app_name_string);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            AppFlow.photo(60, 60, color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Fixed base milliseconds plus whole minutes, so modification times differ by 60,000 ms
        // steps; the setLastModified result is not checked.
        file.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return file;
    }

    private static Smoke_Activity_MyCreativity open() {
        // visible() attaches the window so the RecyclerView lays out its cells; idle runs posted
        // work.
        Smoke_Activity_MyCreativity a = Robolectric.buildActivity(Smoke_Activity_MyCreativity.class).setup().visible().get();
        AppFlow.idle(0);
        return a;
    }

    private static Smoke_Activity_MyCreativity.FolderImageListAdapter.MyViewHolder cell(Smoke_Activity_MyCreativity a, int position) {
        // Null if no cell is bound at that position, which fails the caller when it reads the
        // holder.
        return (Smoke_Activity_MyCreativity.FolderImageListAdapter.MyViewHolder) a.FolderImageListView.findViewHolderForAdapterPosition(position);
    }

    /** The colour each cell shows, once the image loader's threads have decoded the files. */
    private static List<Integer> shown(Smoke_Activity_MyCreativity a) throws InterruptedException {
        List<Integer> colors = new ArrayList<>();
        // Up to 200 rounds, ending once every adapter item has a decoded colour; if the time runs
        // out the short list fails the caller's assertion.
        for (int tries = 0; tries < 200 && colors.size() < a.FolderImageListView.getAdapter().getItemCount(); tries++) {
            // Real sleep lets the loader threads work; idle then delivers their posted results to
            // the main thread.
            Thread.sleep(10);
            AppFlow.idle(20);
            colors.clear();
            for (int i = 0; i < a.FolderImageListView.getChildCount(); i++) {
                Object d = cell(a, i).folderimageview.getDrawable();
                // Only 60-px-wide bitmaps count, the size of the saved files, so other drawables
                // are skipped.
                if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 60) {
                    colors.add(round(((BitmapDrawable) d).getBitmap()));
                }
            }
        }
        return colors;
    }

    /** The centre pixel with each channel taken to 0 or 255 (JPEG moves colours a little). */
    private static int round(Bitmap bitmap) {
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel above 127 becomes 255, else 0; e.g. a JPEG yellow of (250, 252, 3) gives
        // 0xffffff00.
        return 0xff000000 | ((c >> 16 & 0xff) > 127 ? 0xff0000 : 0) | ((c >> 8 & 0xff) > 127 ? 0xff00 : 0) | ((c & 0xff) > 127 ? 0xff : 0);
    }

    private static void deleteSelected(Smoke_Activity_MyCreativity a) {
        a.findViewById(R.id.action_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm dialog must be titled "Delete" before Yes is pressed.
        assertEquals("Delete", ((TextView) ask.findViewById(R.id.dialogtitle)).getText().toString());
        ask.findViewById(R.id.exit_yes).performClick();
        assertFalse(ask.isShowing());
        // Gives the screen 20 ms of posted work to refresh the grid after deleting.
        AppFlow.idle(20);
    }
}
