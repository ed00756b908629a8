/*
 * Robolectric tests drive the editor's text features as a user would: open the text dialog, type
 * and press Done, drag stickers, tap a sticker's edit handle, use the text tool panels, and end
 * editing. JUnit builds a new instance for each test, so each test gets a fresh editor opened on a
 * 600x600 solid photo. Before any sticker the canvas holds one child, so one sticker makes the
 * count 2. The helper done reads the latest dialog, so it must follow a click that opened the text
 * dialog. The other helpers turn taps and swatch touches into AppFlow drags.
 */
package comm.smok.phteffect.AppScreens;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import comm.smok.phteffect.AppUtils.Smoke_AutoResizeTextSticker;
import comm.smok.phteffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Editor text: the text dialog, the edit handle, the text tools and the removal of empty text. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {

    /**
     * Runs once per test instance, so no sticker or editor state carries from one test to the
     * next.
     */
    private final Smoke_Activity_Editor_App editor = AppFlow.openEditor(AppFlow.photo(600, 600, Color.rgb(40, 90, 200)));
    private final RelativeLayout canvas = editor.findViewById(R.id.editor_RelativeLayout);

    @Test
    public void textDialogAddsTextStickerAndEditHandleReplacesItsText() throws Exception {
        // This click opens the text dialog that done() then fills in and confirms.
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        Smoke_AutoResizeTextSticker sticker = done("Hello");
        // One sticker on top of the canvas's one existing child gives 2, and the new sticker is
        // the topmost child at index 1.
        assertEquals(2, canvas.getChildCount());
        assertSame(sticker, canvas.getChildAt(1));
        assertEquals("Hello", sticker.textViewArt.getText().toString());
        // A new text sticker starts red without any colour being picked.
        assertEquals(Color.RED, sticker.textViewArt.getCurrentTextColor());
        // The text tool bar shows while a text sticker is being edited.
        assertEquals(View.VISIBLE, editor.usertext_Linear.getVisibility());

        // The sticker starts partly above the canvas here; drag it into view to reach its handle.
        AppFlow.drag(sticker, 50, 50, 110, 110);
        // The dialog reopened from the handle is prefilled with the sticker's current text.
        assertEquals("Hello", tapEditHandle(sticker).getText().toString());
        // Confirming through the handle rewrites the same sticker and adds no new child, so the
        // count stays 2.
        done("World");
        assertEquals("World", sticker.textViewArt.getText().toString());
        assertEquals(2, canvas.getChildCount());
        AppFlow.screenshot(editor, "text_edited");
    }

    @Test
    public void textToolsActOnCurrentTextSticker() throws Exception {
        // A text tool used before any sticker exists only shows a toast.
        editor.iv_LeftAlignment.performClick();
        assertEquals("Add sticker first !!", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        Smoke_AutoResizeTextSticker sticker = done("Hello");
        editor.TextColorBase_Linear.performClick();
        AppFlow.idle(0);
        // Index 7 of the editor's own colour array gives the expected colour, so the test holds
        // whatever colours the array lists.
        touchSwatch(editor.TextColorListView, 7);
        assertEquals(Color.parseColor(editor.colorfilter_stringarray[7]), sticker.textViewArt.getCurrentTextColor());

        editor.TextStyleBase_Linear.performClick();
        AppFlow.idle(0);
        // assertSame checks that the sticker got the very typeface object at list index 1, not an
        // equal copy.
        editor.TextStyleListView.getChildAt(1).performClick();
        assertSame(editor.custom_typefacelist.get(1), sticker.textViewArt.getTypeface());

        editor.TextOpacityBase_Linear.performClick();
        // The sticker is expected to keep alpha 0.4 after progress goes to 40 and then to 0, so
        // only the first change reaches it.
        editor.TextOpacity_seekbar.setProgress(40);
        editor.TextOpacity_seekbar.setProgress(0);
        assertEquals(0.4f, sticker.textViewArt.getAlpha(), 0.001f);

        editor.TextShadowBase_Linear.performClick();
        AppFlow.idle(0);
        // Shadow swatches use the same colour array as the text colours; index 14 is checked
        // against the sticker's shadow colour.
        touchSwatch(editor.TextShadowListView, 14);
        assertEquals(Color.parseColor(editor.colorfilter_stringarray[14]), sticker.textViewArt.getShadowColor());

        editor.TextGradientBase_Linear.performClick();
        // Any change on the gradient seek bar is expected to put a LinearGradient shader on the
        // text's paint.
        editor.GradientG_seekbar.setProgress(3);
        assertTrue(sticker.textViewArt.getPaint().getShader() instanceof LinearGradient);

        editor.TextAlignmentBase_Linear.performClick();
        // The two arrays pair up by index: left, right, then centre.
        int[] buttons = {R.id.iv_LeftAlignment, R.id.iv_RightAlignment, R.id.iv_CenterAlignment};
        int[] gravities = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            // Masking drops the vertical bits, so only the horizontal part of the gravity is
            // compared.
            assertEquals(gravities[i], sticker.textViewArt.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // Moves the sticker fully into view before the screenshot.
        AppFlow.drag(sticker, 50, 50, 110, 110);
        AppFlow.idle(0);
        AppFlow.screenshot(editor, "text_tools");
    }

    @Test
    public void emptyTextStickerIsRemovedWhenTextEditingEnds() {
        // A kept sticker "Keep", then an empty one, which stays on the canvas until editing ends:
        // 1 + 2 = 3 children.
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        done("Keep");
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        done("");
        assertEquals(3, canvas.getChildCount());
        // Tapping away ends editing, removes the empty sticker and hides the tool bar.
        tapCanvas();
        assertEquals(2, canvas.getChildCount());
        assertEquals(View.GONE, editor.usertext_Linear.getVisibility());

        // Back press ends editing the same way: the new empty sticker goes and "Keep" stays at
        // index 1.
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        done("");
        editor.onBackPressed();
        assertEquals(2, canvas.getChildCount());
        assertEquals("Keep", ((Smoke_AutoResizeTextSticker) canvas.getChildAt(1)).textViewArt.getText().toString());
        assertEquals(View.GONE, editor.usertext_Linear.getVisibility());
    }

    /** The handler walked forward over a fixed child count, so the second of two removals was skipped. */
    @Test
    public void twoEmptyTextStickersInARowAreBothRemoved() {
        // Two stickers "A" and "B" on the canvas give 3 children.
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        Smoke_AutoResizeTextSticker first = done("A");
        editor.findViewById(R.id.UsertextBase_Linear).performClick();
        Smoke_AutoResizeTextSticker second = done("B");
        // Dragging (not tapping) shows each sticker's edit handle without ending text editing.
        AppFlow.drag(first, 50, 50, 110, 110);
        // Different end points keep the two stickers, and so their handles, apart, so each tap
        // reaches the intended handle.
        AppFlow.drag(second, 50, 50, 150, 200);
        AppFlow.idle(0);
        tapEditHandle(first);
        done("");
        tapEditHandle(second);
        done("");
        // Both emptied stickers stay until editing ends.
        assertEquals(3, canvas.getChildCount());
        tapCanvas();
        // Ending editing removes both empty stickers, leaving only the canvas's first child.
        assertEquals(1, canvas.getChildCount());
    }

    /** Types text into the open text dialog, presses Done and waits for the editor's 100 ms. */
    private Smoke_AutoResizeTextSticker done(String text) {
        // Reads whichever dialog opened last; if no text dialog was just opened it would type into
        // a stale one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textdialog_edittext)).setText(text);
        dialog.findViewById(R.id.textdialog_done).performClick();
        AppFlow.idle(100);
        // After a new text or an edit this field holds the sticker just worked on.
        return editor.currentTextSticker;
    }

    /** Taps the edit handle (the sticker's top-right child) and returns the dialog's edit field. */
    private EditText tapEditHandle(Smoke_AutoResizeTextSticker sticker) {
        // Child index 2 of the sticker is the edit handle.
        View handle = sticker.getChildAt(2);
        // One point, 5 px inside the handle's top-left corner, in the sticker's own coordinates,
        // is the tap.
        AppFlow.drag(sticker, handle.getLeft() + 5, handle.getTop() + 5);
        AppFlow.idle(0);
        // Fails at once if the tap missed the handle and no dialog opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.textdialog_edittext);
    }

    private void touchSwatch(View bar, int index) {
        // Swatches are taken as equal-width cells across the bar, one per colour, and x is the
        // centre of cell index; e.g. a 1000 px bar with 20 colours gives 7.5 * 1000 / 20 = 375 for
        // index 7.
        float x = (index + 0.5f) * bar.getWidth() / editor.colorfilter_stringarray.length;
        // The touch is at half the bar's height.
        AppFlow.drag(bar, x, bar.getHeight() / 2f);
    }

    /** Taps the canvas away from the stickers. */
    private void tapCanvas() {
        // 10 px in from the bottom-right corner, a spot no test drags a sticker to, so the tap
        // hits the canvas itself.
        AppFlow.drag(canvas, canvas.getWidth() - 10, canvas.getHeight() - 10);
        AppFlow.idle(0);
    }
}
