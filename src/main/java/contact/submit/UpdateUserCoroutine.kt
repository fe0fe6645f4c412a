/*
 * Passes the user map to the profile update use case and collects its flow with
 * UpdateUserCollector until it completes.
 */
package contact.submit

import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel

suspend fun CommonViewModel.updateUserCoroutine(userMap: HashMap<String, Any>) {
    commonUseCase.updateUserProfileUseCase(userMap).collect(UpdateUserCollector(this))
}
