/*
 * Works the editor's sticker controls through real touch events. slide() turns fractions of a
 * view's width into window coordinates and sends a down, a move and an up through the decor view,
 * so touch routing, selection and the handles run as they would for a finger. Each test opens the
 * editor through AppFlow on a grey photo. It then reads back the sticker view's position, border
 * state, image tint and alpha. tint() builds the multiply filter that the colour bar is expected
 * to set, and the tests compare filters by equality.
 */
package comm.smok.phteffect.AppScreens;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import comm.smok.phteffect.AppUtils.Smoke_DpToPxHelper;
import comm.smok.phteffect.AppUtils.Smoke_MainStickerView;
import comm.smok.phteffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Editor stickers as a user works them: the lists, the handles, the colour bar and the opacity slider. */
@RunWith(RobolectricTestRunner.class)
public class EditorStickerTest {
    /**
     * Each test opens the editor anew; the helpers read it.
     */
    private Smoke_Activity_Editor_App editor;

    @Test
    public void stickerFromListIsColouredFadedAndDeletedWithItsHandle() throws Exception {
        editor = AppFlow.openEditor(AppFlow.photo(300, 400, Color.LTGRAY));
        slide(editor.AppGogglesStickerseListView.getChildAt(0), .5f, .5f);
        Smoke_MainStickerView sticker = editor.stickerlist.get(0);
        // A new sticker is 140 dp square. The app's own dp helper converts it, so the check
        // follows the test screen's density.
        int side = Smoke_DpToPxHelper.dpToPx(editor, 140);
        assertEquals(side, sticker.getWidth());
        // At the centre of the canvas, which has taken the portrait photo's shape.
        View canvas = editor.editor_RelativeLayout;
        assertTrue(canvas.getWidth() < canvas.getHeight());
        assertEquals(canvas.getWidth() / 2f, sticker.getX() + side / 2f, 1);
        assertEquals(canvas.getHeight() / 2f, sticker.getY() + side / 2f, 1);
        assertTrue(sticker.getBorderVisibility());
        // A tap 1% into the colour bar picks swatch 0.
        slide(editor.ColorFilterListView, .01f, .01f);
        assertEquals(tint(0), image(sticker).getColorFilter());
        slide(editor.Opacity_Linear, .5f, .5f);
        // Slides the opacity bar from 20% to 60% of its width. The image alpha is 255 minus the
        // progress, so any progress over 50 means an alpha under 205.
        slide(editor.seekbar_opacityview, .2f, .6f);
        int progress = editor.seekbar_opacityview.getProgress();
        assertTrue(progress > 50);
        assertEquals(255 - progress, image(sticker).getImageAlpha());
        AppFlow.screenshot(editor, "sticker_faded");
        // Child 4 of the sticker view is the handle that deletes it. Removal is checked after 300
        // ms of looper time.
        slide(sticker.getChildAt(4), .5f, .5f);
        AppFlow.idle(300);
        assertNull(sticker.getParent());
        assertTrue(editor.stickerlist.isEmpty());
        assertEquals(View.VISIBLE, editor.AppStickers_Linear.getVisibility());
        slide(editor.ColorFilterBase_Linear, .5f, .5f);
        // With no sticker left, the colour and opacity tools only show a toast.
        assertEquals("Add sticker first !!", ShadowToast.getTextOfLatestToast());
        slide(editor.Opacity_Linear, .5f, .5f);
        assertEquals("Please add sticker to apply opacity", ShadowToast.getTextOfLatestToast());
    }

    /** Touching an older sticker selects it: it moves, shows its handles and takes the colour. The
     * newer one comes from the Sticker tab's list. */
    @Test
    public void touchSelectsAnOlderStickerForHandlesAndColour() throws Exception {
        editor = AppFlow.openEditor(AppFlow.photo(400, 300, Color.LTGRAY));
        slide(editor.AppGogglesStickerseListView.getChildAt(0), .5f, .5f);
        Smoke_MainStickerView older = editor.stickerlist.get(0);
        float x = older.getX();
        // The drag covers 0.6-0.1 = 0.5 of the width. At the test's default density the 140 dp
        // side is 140 px, so the sticker moves 70 px left.
        slide(older, .6f, .1f);
        assertEquals(x - 70, older.getX(), 0.5);
        assertTrue(older.getBorderVisibility());
        slide(editor.Sticker_Linear, .5f, .5f);
        // Child 1 of the Sticker tab's list adds a second sticker, which takes the selection and
        // hides the older one's border.
        slide(editor.StickerRecyclerView.getChildAt(1), .5f, .5f);
        Smoke_MainStickerView newer = editor.stickerlist.get(1);
        assertFalse(older.getBorderVisibility());
        // A tap on the older sticker selects it again and hides the newer one's border.
        slide(older, .2f, .2f);
        assertTrue(older.getBorderVisibility());
        assertFalse(newer.getBorderVisibility());
        // A tap at the middle of the bar picks swatch 22. Only the selected sticker takes that
        // tint.
        slide(editor.ColorFilterListView, .5f, .5f);
        AppFlow.screenshot(editor, "sticker_older_selected");
        assertEquals(tint(22), image(older).getColorFilter());
        assertNotEquals(tint(22), image(newer).getColorFilter());
    }

    /** The editor starts on the goggles tab (a long click on it did nothing). */
    @Test
    public void editorStartsOnGogglesTab() throws Exception {
        editor = AppFlow.openEditor(AppFlow.photo(400, 300, Color.LTGRAY));
        AppFlow.screenshot(editor, "sticker_start");
        int selected = editor.getResources().getColor(R.color.selectedcolorvalue);
        // The goggles label and its underline view both carry the selected colour.
        assertEquals(selected, editor.txtGoggles.getCurrentTextColor());
        assertEquals(selected, ((ColorDrawable) editor.viewGoggles.getBackground()).getColor());
        assertEquals(View.VISIBLE, editor.AppStickers_Linear.getVisibility());
        assertEquals(View.VISIBLE, editor.AppGogglesStickerseListView.getVisibility());
        // The four other sticker lists stay hidden.
        for (View other : new View[] {editor.AppHairStickerseListView, editor.AppMustacheStickerseListView,
                editor.AppBeardStickerseListView, editor.AppCapsStickerseListView}) {
            assertEquals(View.GONE, other.getVisibility());
        }
    }

    private PorterDuffColorFilter tint(int swatch) {
        return new PorterDuffColorFilter(Color.parseColor(editor.colorfilter_stringarray[swatch]), PorterDuff.Mode.MULTIPLY);
    }

    private static ImageView image(Smoke_MainStickerView sticker) {
        // Finds the image by its tag main_iv rather than by its child index.
        return sticker.findViewWithTag("main_iv");
    }

    /** A finger on view, half way down, from fx0 to fx1 of its width, through the window (a tap when equal). */
    private void slide(View view, float fx0, float fx1) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The gesture runs along the view's horizontal middle line, in window coordinates.
        float y = at[1] + view.getHeight() / 2f;
        float w = view.getWidth();
        // The move to the midpoint makes the drag two steps. The whole gesture starts at the decor
        // view, as a real touch would.
        AppFlow.drag(editor.getWindow().getDecorView(), at[0] + w * fx0, y, at[0] + w * (fx0 + fx1) / 2, y, at[0] + w * fx1, y);
        // Idles once so that posted updates land before the caller reads any state.
        AppFlow.idle(0);
    }
}
