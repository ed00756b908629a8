package comm.smok.phteffect.AppUtils;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The auto-resize rule: text shrinks from the size set on it until it fits its box, and grows back. */
@RunWith(RobolectricTestRunner.class)
public class Smoke_AutoResizeTextViewTest {

    private final Smoke_AutoResizeTextView view = new Smoke_AutoResizeTextView(RuntimeEnvironment.getApplication());

    @Test
    public void longTextShrinksToFitBoxAndShortTextGetsFullSizeBack() {
        view.setLayoutParams(new ViewGroup.LayoutParams(176, 76));
        // This size is in sp, while getTextSize() gives px, so checks compare against full rather
        // than 40.
        view.setTextSize(40);
        float full = view.getTextSize();
        show("Hi", 176, 76);
        // A delta of 0 means the size must come back exactly, not just close.
        assertEquals(full, view.getTextSize(), 0f);

        show("A rather long line of words that cannot fit at forty", 176, 76);
        assertTrue(view.getTextSize() < full);
        assertTrue(view.getLineCount() > 1);
        assertTrue(view.getLayout().getHeight() <= 76);

        show("Hi", 176, 76);
        assertEquals(full, view.getTextSize(), 0f);

        // A box tall enough for a split word: the word shrinks to one line instead.
        show("Extraordinarily", 176, 300);
        assertEquals(1, view.getLineCount());
        // The one line must also fit across the box, not merely stay on one line.
        assertTrue(view.getLayout().getLineMax(0) <= 176);
    }

    private void show(String text, int width, int height) {
        view.setText(text);
        // A new size refits the text during layout; the second pass lays out the fitted text.
        for (int pass = 0; pass < 2; pass++) {
            // Without this, measure can skip work when the specs match the last pass, and the new
            // text would not be refitted.
            view.forceLayout();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
    }
}
