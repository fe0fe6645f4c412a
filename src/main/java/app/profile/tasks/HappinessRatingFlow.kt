/*
 * Submits the rating parameters through the repository and collects the resulting flow with
 * HappinessRatingCollector, suspending until it completes.
 */
package app.profile.tasks

import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel

suspend fun HappinessRatingFlow(
    viewModel: ProfileViewModel,
    requestParams: HashMap<String, Any>
) {
    viewModel.profileUseCase.repository.submitHappinessMeterRating(requestParams).collect(
        HappinessRatingCollector(viewModel)
    )
}
