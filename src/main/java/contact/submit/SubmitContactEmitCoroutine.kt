/*
 * Stores a contact-submission result in submitResultMutable directly, on the caller's thread, with
 * no dispatcher switch.
 */
package contact.submit

import api.ApiResult
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel

fun SharedViewModel.submitContactEmitCoroutine(result: ApiResult<String>) {
    submitResultMutable.value = result
}
