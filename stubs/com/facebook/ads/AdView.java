// Stand-in for the Audience Network ad SDK (not served by any registry here): no ad loads or shows.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view where a banner would be. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Like a real banner with no ad loaded: no height, so a wrap_content container takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Loads nothing.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
