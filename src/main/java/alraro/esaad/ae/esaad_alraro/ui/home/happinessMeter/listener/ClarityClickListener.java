/*
 * A one-method callback that carries only the tapped face's adapter position.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener;

/** A tap on a face of the ease row (HappinessMeterDetailAdapter). */
public interface ClarityClickListener {
    void onDetailClick(int position);
}
