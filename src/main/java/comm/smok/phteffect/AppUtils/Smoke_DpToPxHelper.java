package comm.smok.phteffect.AppUtils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class Smoke_DpToPxHelper {

    /**
     * Uses the given context's display density. Example: 70 dp at density 3.0 gives 210 px.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. Example: 1 dp at density 0.75 gives 1 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
