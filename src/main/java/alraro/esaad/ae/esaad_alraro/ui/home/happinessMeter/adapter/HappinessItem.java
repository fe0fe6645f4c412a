/*
 * A DetailItem subtype that adds no state or behaviour; its constructor only passes the icon
 * resource and active flag up.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.adapter;

/** One face of the happiness meter's carousel; the detail rows take it as their item too. */
public class HappinessItem extends DetailItem {

    public HappinessItem(int iconRes, boolean active) {
        super(iconRes, active);
    }
}
