/*
 * Once a happiness-meter comment succeeds, returns to the account settings screen; the Boolean
 * result is not read.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import alraro.esaad.ae.esaad_alraro.R

internal class HappinessMeterCommentSuccessCallback(
    private val happinessMeterCommentFragment: HappinessMeterCommentFragment
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        happinessMeterCommentFragment.navigateTo(R.id.accountSettingFragment)
    }

}
