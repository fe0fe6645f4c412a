/*
 * Loads success stories through the repository and routes every emitted result into
 * SuccessStoriesCollector, returning once the flow completes.
 */
package app.profile.tasks

import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel

suspend fun SuccessStoriesFlow(
    viewModel: ProfileViewModel,
    requestParams: HashMap<String, Any>
) {
    viewModel.profileUseCase.repository.getSuccessStories(requestParams).collect(SuccessStoriesCollector(viewModel))
}
