/*
 * Holds one meter face: a fixed icon resource, and a chosen flag that setSelected changes and
 * isActive reads.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

/** One face of a happiness meter row: its icon and whether it is the chosen one. */
public class DetailItem {

    private final int iconRes;
    private boolean active;

    public DetailItem(int iconRes, boolean active) {
        this.iconRes = iconRes;
        this.active = active;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Sets only this item's flag; unselecting the other faces is left to the caller.
     */
    public void setSelected(boolean selected) {
        active = selected;
    }
}
