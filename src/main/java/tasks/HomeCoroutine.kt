/*
 * Holds a view model and a request map so that the section load can be started later by calling
 * run.
 */
package tasks

import alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel

/**
 * The featured-brands screen's request, run from the view model's scope: loads the section named
 * in [params] into the view model's section result.
 */
class HomeCoroutine(
    private val viewModel: HomeViewModel,
    private val params: HashMap<String, Any>
) {
    fun run() {
        // Passes the map itself, not a copy.
        viewModel.loadSection(params)
    }
}
