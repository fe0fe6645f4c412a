/*
 * A one-method callback that carries only the selected face's adapter position.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener;

/** A tap on a face of the clarity row (HappinessMeterClarityAdapter). */
public interface ClarityListener {
    void onClaritySelected(int position);
}
