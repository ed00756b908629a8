package comm.smok.phteffect.AppUtils;

/**
 * Receives the colour picked on a Smoke_HorizontalColorsBarView.
 */
public interface Smoke_OnColorChangedListener {
    /**
     * Called with the picked colour as a packed int.
     */
    void onColorChanged(int color);
}
