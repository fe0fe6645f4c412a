/*
 * Loads the password rules from a raw JSON resource, picking one of two files by layout direction.
 * It parses the text with Gson and publishes the rule list to the view model's profiles LiveData
 * on the main thread.
 */
package auth.viewmodel.coroutines

import androidx.lifecycle.MutableLiveData
import app.ui.util.isRtl
import com.google.gson.Gson
import model.PasswordRule
import model.PasswordRulesResponse
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PasswordRulesLoader {
    suspend fun loadPasswordRules(viewModel: AuthViewModel) {
        // When isRtl() is true the Arabic file is read, otherwise the default one; use closes the
        // reader after readText even if reading throws.
        val json = if (isRtl()) {
            viewModel.resources.openRawResource(R.raw.password_rules_ar)
                .bufferedReader().use { it.readText() }
        } else {
            viewModel.resources.openRawResource(R.raw.password_rules)
                .bufferedReader().use { it.readText() }
        }

        val responseModel = Gson().fromJson(json, PasswordRulesResponse::class.java)

        // LiveData.value may only be set on the main thread, so the write switches there; the cast
        // throws if profiles is not a MutableLiveData.
        withContext(Dispatchers.Main) {
            (viewModel.profiles as MutableLiveData<List<PasswordRule>?>).value = responseModel.data
        }
    }
}
