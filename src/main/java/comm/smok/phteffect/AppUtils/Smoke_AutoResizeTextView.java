package comm.smok.phteffect.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size, from the size set on it down to a minimum, until the
 * text fits inside its box (size minus padding). Recomputed when the size, text or font changes.
 */
public class Smoke_AutoResizeTextView extends TextView {
    private float maxTextSize;
    private float minTextSize;

    public Smoke_AutoResizeTextView(Context context) {
        super(context);
        this.maxTextSize = getTextSize();
        // The smallest size the text may shrink to. Example: 8 sp at a scaled density of 3 is 24
        // px.
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    /** The size set from outside is the largest size the text may take. */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Stored in pixels, the unit fitText works in.
        this.maxTextSize = getTextSize();
        fitText();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    /**
     * Steps the size down by one pixel until the wrapped text is no taller than the box and its
     * longest word is no wider, so words are not split across lines.
     */
    private void fitText() {
        // Also true while the TextView constructor runs, before the fields are set.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        CharSequence text = getText();
        // Text is measured on a copy, so the view's own paint keeps its size until the final
        // setTextSize.
        TextPaint paint = new TextPaint(getPaint());
        float size = this.maxTextSize;
        // Each step lays the text out again. Example: from 120 px down to 24 px takes at most 96
        // layouts.
        while (size > this.minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= height && longestWordWidth(text, paint) <= width) {
                break;
            }
            size -= 1.0f;
        }
        // Calling super keeps maxTextSize unchanged and avoids running fitText again. The text
        // never goes below the minimum, even when it still does not fit.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, this.minTextSize));
    }

    private static float longestWordWidth(CharSequence text, TextPaint paint) {
        float widest = 0.0f;
        // Leading whitespace yields an empty first word, which measures 0 and changes nothing.
        for (String word : text.toString().split("\\s+")) {
            widest = Math.max(widest, paint.measureText(word));
        }
        return widest;
    }
}
