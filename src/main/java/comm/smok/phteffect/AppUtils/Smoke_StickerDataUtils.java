/*
 * Holds the starting state of one sticker as plain fields with getters and setters, with no checks
 * and no derived values. A caller fills in the fields one at a time and later reads them back when
 * the sticker is built. Every field keeps Java's default until its setter runs, so a reader gets
 * 0, 0f or null for anything that was never set.
 */
package comm.smok.phteffect.AppUtils;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The starting state of one sticker (position, size, rotation, image, colour and kind) that
 * Smoke_MainStickerView.setComponentInfo applies. RES_URI, STC_COLOR and Y_ROTATION are read but
 * never set by the editor, so they keep their defaults (null, 0 and 0).
 */
public class Smoke_StickerDataUtils {
    /**
     * Position is stored as floats and size as ints. A sticker can therefore start between whole
     * pixels, but its width and height are whole numbers.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    private float Y_ROTATION;
    private int RES_ID;
    private Uri RES_URI;
    private Bitmap BITMAP;
    private int STC_COLOR;
    /**
     * COLORTYPE and TYPE are free strings with no default value. They stay null until set, so any
     * code that compares them must allow for null.
     */
    private String COLORTYPE;
    private String TYPE;
    /**
     * Stays 0 until setSelectedOption is called. Nothing here limits it to any range.
     */
    private int selectedOption;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public int getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public Uri getRES_URI() {
        return RES_URI;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(int selectedOption) {
        this.selectedOption = selectedOption;
    }
}
