/*
 * A one-method callback that carries only the tapped face's adapter position to its implementer.
 */
package alraro.esaad.ae.esaad_alraro.ui.home.happinessMeter.listener;

/** A tap on a face of the technical row (HappinessMeterTechnicalAdapter). */
public interface OnTechnicalClickListener {
    void onTechnicalClick(int position);
}
