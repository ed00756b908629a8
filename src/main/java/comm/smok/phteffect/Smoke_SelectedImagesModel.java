package comm.smok.phteffect;

/**
 * One saved file in the My Creations grid: its path and whether it is selected.
 */
public class Smoke_SelectedImagesModel {

    private String path;
    /**
     * Starts false, so a new model is unselected until setChecked(true).
     */
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
