package comm.smok.phteffect.AppUtils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import comm.smok.phteffect.R;

/**
 * A movable text sticker for the editor canvas: a Smoke_AutoResizeTextView framed by a border,
 * with an edit handle in the top-right corner that asks the listener to edit the text.
 */
public class Smoke_AutoResizeTextSticker extends RelativeLayout implements Smoke_MainTouchUtils.TouchCallbackListener {
    public Smoke_AutoResizeTextView textViewArt;
    private ImageView border_iv;
    private ImageView edit_iv;
    private TextStickerListener listener;

    public Smoke_AutoResizeTextSticker(Context context, TextStickerListener textStickerListener) {
        super(context);
        this.listener = textStickerListener;
        // Example: at density 3 the handle is 75 px, the inset 36 px, and the sticker 600 x 300
        // px.
        int handleSize = Smoke_DpToPxHelper.dpToPx(context, 25);
        int inset = Smoke_DpToPxHelper.dpToPx(context, 12);
        setLayoutParams(new RelativeLayout.LayoutParams(Smoke_DpToPxHelper.dpToPx(context, 200), Smoke_DpToPxHelper.dpToPx(context, 100)));

        this.border_iv = new ImageView(context);
        this.border_iv.setImageResource(R.drawable.myapp_sticker_border);
        this.border_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.border_iv, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The text sits inside the border, clear of the corner handle.
        this.textViewArt = new Smoke_AutoResizeTextView(context);
        this.textViewArt.setGravity(Gravity.CENTER);
        // Sets the largest size: Smoke_AutoResizeTextView takes this 40 sp as its upper bound and
        // shrinks the text from there to fit.
        this.textViewArt.setTextSize(40);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.setMargins(inset, inset, inset, inset);
        addView(this.textViewArt, textParams);

        this.edit_iv = new ImageView(context);
        this.edit_iv.setImageResource(R.drawable.ic_text);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        editParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        editParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(this.edit_iv, editParams);
        this.edit_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener gets the text view itself, so it can change the text in place.
                listener.onEdit(textViewArt, textViewArt.getText().toString());
            }
        });

        // Drag with one finger; a tap reaches the click listener the editor sets on the sticker.
        setOnTouchListener(new Smoke_MainTouchUtils().setOnTouchCallbackListener(this));
    }

    public void setText(String text) {
        this.textViewArt.setText(text);
    }

    /** A plain colour replaces any gradient. */
    public void setColorText(int color) {
        // The shader is cleared first, because while a shader is set it paints over the text
        // colour.
        this.textViewArt.getPaint().setShader(null);
        this.textViewArt.setTextColor(color);
    }

    public void setShadowColor(int color) {
        float offset = Smoke_DpToPxHelper.dpToPx(getContext(), 2);
        // Example: at density 3 the shadow is offset by 6 px right and down with a blur radius of
        // 12 px.
        this.textViewArt.setShadowLayer(offset * 2, offset, offset, color);
    }

    public void adjustOpacity(float alpha) {
        this.textViewArt.setAlpha(alpha);
    }

    /** Paints the text with a left-to-right gradient through the three colours. */
    public void setGradient(int startColor, int middleColor, int endColor) {
        // The gradient spans the text view's width at the time of the call; a later change of
        // width does not stretch it.
        Shader shader = new LinearGradient(0, 0, this.textViewArt.getWidth(), 0,
                new int[]{startColor, middleColor, endColor}, null, Shader.TileMode.CLAMP);
        this.textViewArt.getPaint().setShader(shader);
        this.textViewArt.invalidate();
    }

    public void setTextGravity(int gravity) {
        this.textViewArt.setGravity(gravity);
    }

    public void setFont(Typeface typeface) {
        this.textViewArt.setTypeface(typeface);
    }

    /** Hides the border and the edit handle, as for an unselected sticker or a saved image. */
    public void disableAll() {
        // Hides the controls only; the text stays visible and the sticker still takes touches.
        setControlsVisibility(View.GONE);
    }

    private void setControlsVisibility(int visibility) {
        this.border_iv.setVisibility(visibility);
        this.edit_iv.setVisibility(visibility);
    }

    @Override
    public void onTouchCallback(View view) {
        // Every touch down shows the controls of the touched sticker.
        setControlsVisibility(View.VISIBLE);
    }

    /**
     * A tap's click runs the editor's AddUserText_borderhandler, which hides every border, so the
     * controls of the touched sticker are shown again once that has run.
     */
    @Override
    public void onTouchUpCallback(View view) {
        post(new Runnable() {
            public void run() {
                setControlsVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Implemented by the screen that edits a sticker's text.
     */
    public interface TextStickerListener {
        void onEdit(Smoke_AutoResizeTextView view, String text);
    }
}
