/*
 * Holds a single constant, for a vertical linear list.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.adapter;

/** How a sectioned list lays out its rows. */
public enum LayoutManagerType {
    LINEAR_VERTICAL
}
