package comm.smok.phteffect;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks whether to delete the selected items, on the smoke_custom_exitpopdialog layout. Yes calls
 * the listener and closes; No and the close icon only close.
 */
public class SmokeDeleteDialog {

    private final Dialog dialog;
    private final DeleteListener listener;

    public interface DeleteListener {
        void onDeletePressed();
    }

    /** type is what My Creations passes (2); the dialog has one form, so it is not read. */
    public SmokeDeleteDialog(Context context, int type, DeleteListener listener) {
        this.listener = listener;

        dialog = new Dialog(context);
        // This must come before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.smoke_custom_exitpopdialog);
        ((TextView) dialog.findViewById(R.id.dialogtitle)).setText("Delete");
        ((TextView) dialog.findViewById(R.id.dialogmessage)).setText("Delete the selected item(s)?");

        // The close icon and No share this one listener, so both only dismiss and never call the
        // listener.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.popup_close).setOnClickListener(dismiss);
        dialog.findViewById(R.id.exit_no).setOnClickListener(dismiss);
        dialog.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog open. If it
                // throws, the dialog stays open.
                listener.onDeletePressed();
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
