/*
 * A one-method callback that carries only the chosen face's adapter position.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener;

/** A tap on a face of the happiness meter (HappinessMeterAdapter). */
public interface HappinessMeterListener {
    void onHappinessSelected(int position);
}
