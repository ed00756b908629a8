/*
 * Builds a title-less, full-width dialog around one EditText that starts filled with the given
 * text. Done reads the field at the moment it is pressed, hands that text to the listener, then
 * dismisses the dialog.
 */
package comm.smok.phteffect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

/**
 * Dialog for entering or editing the text of a text sticker. Done hands the typed text to the
 * listener and closes; Cancel just closes.
 */
public class SmokeTextDialog extends Dialog {

    public SmokeTextDialog(Context context, String text, final TextDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.smoke_text_dialog);
        // Called after setContentView so that the window takes the screen's width while its height
        // follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = (EditText) findViewById(R.id.textdialog_edittext);
        editText.setText(text);
        // Puts the cursor after the existing text so that typing adds to it. With empty text the
        // cursor goes to position 0.
        editText.setSelection(editText.getText().length());
        findViewById(R.id.textdialog_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener runs before dismiss. An empty field gives an empty string, not
                // null.
                listener.onDonePressed(editText.getText().toString());
                dismiss();
            }
        });
        findViewById(R.id.textdialog_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface TextDialogListener {
        void onDonePressed(String text);
    }
}
