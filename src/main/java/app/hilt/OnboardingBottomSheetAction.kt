/*
 * Runs when an onboarding sheet action completes. It refreshes the shared view model, then builds
 * a CongratulationsSheet whose own action is OnboardingNavigateAction and fills its arguments. It
 * then shows the sheet on the fragment's child fragment manager. Texts come from the success-data
 * JSON in preferences when that parses to an object, and otherwise from the registration strings
 * in the stored successData configs.
 */
package app.hilt

import android.os.Bundle
import app.model.SuccessData
import com.google.gson.Gson
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OnboardingFragment
import ui.sheets.CongratulationsSheet

class OnboardingBottomSheetAction(
    private val fragmentRef: OnboardingFragment
) : (Boolean) -> Unit {

    override fun invoke(isSheetActionSuccess: Boolean) {
        fragmentRef.run {
            sharedViewModel.refresh()
            CongratulationsSheet(OnboardingNavigateAction(fragmentRef)).run {

                // A null preferences object, or a stored value that Gson turns into null such as
                // empty text, leaves this chain null and selects the fallback branch. Malformed
                // JSON makes fromJson throw instead of falling back.
                fragmentRef.appSharedStorage.preferences?.getString(fragmentRef.appSharedStorage.successDataKey, "").run {
                    Gson().fromJson(this, SuccessData::class.java)?.run {
                        Bundle().also {
                            it.putString("title", title ?: "")
                            it.putString("description", description ?: "")
                            it.putString("btn_text", button?.text ?: "")
                            // Only this branch sets btn_text_color; the fallback bundle leaves it
                            // out.
                            it.putString("btn_text_color", button?.textColor ?: "")
                            arguments = it
                        }
                    }
                }
                    ?: run {
                        // No stored success data: fall back to the registration texts from the configs
                        (fragmentRef.appSharedStorage.successData)?.configs.let { configs ->
                            Bundle().also {
                                it.putString("title", configs?.registrationSuccessTitle ?: "")
                                it.putString("description", configs?.registrationSuccessDesc ?: "")
                                it.putString(
                                    "btn_text",
                                    configs?.registrationSuccessBtnTxt ?: ""
                                )
                                arguments = it
                            }
                        }
                    }
                show(
                    fragmentRef.childFragmentManager,
                    CongratulationsSheet::class.java.name
                )
            }
        }
    }
}
