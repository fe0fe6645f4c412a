package alraro.esaad.ae.esaad_alraro.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

/** The login screen's configuration model; it holds nothing yet. */
public class ConfigViewModel extends ViewModel {
}
