package app.profile.details

import android.os.Bundle
import androidx.navigation.fragment.a_2
import app.account.model.UserProfile
import app.util.AppUtils
import app.verifyidentity.VerifyIdentitySheet
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class ShowUpdateOptionsAction(
    val profile: UserProfile?,
    val screen: ProfileDetailsScreen
) : Function0<Unit> {
    override fun invoke() {
        val profile = this.profile
        val mobileNo = profile?.getMobileNo()
        // A null profile counts as having no mobile number, so it takes the add-number route.
        val isEmpty = mobileNo.isNullOrEmpty()
        val screen = this.screen
        // Without a mobile number the user is sent to add one first.
        if (isEmpty) {
            val navController = a_2.a(screen)
            val bundle = AppUtils.singleStringBundle("update_type", "PHONE_NO")
            navController.k(R.id.action_profileDetailsScreen_to_changeEmailMobileFragment, null, bundle)
        } else {
            // "BOTH" needs UAE Pass together with a required password; UAE Pass alone gives
            // "UAE_PASS", and every other case, a null flag included, falls back to "PASSWORD".
            val type = if (profile?.getIsUaePass() == true && profile.getPasswordRequired() == true) "BOTH"
                      else if (profile?.getIsUaePass() == true) "UAE_PASS"
                      else "PASSWORD"
            val sheet = VerifyIdentitySheet(VerifyIdentityCallback)
            val bundle2 = Bundle()
            bundle2.putString("type", type)
            sheet.setArguments(bundle2)
            // A child fragment manager ties the sheet's life to this screen.
            sheet.show(screen.getChildFragmentManager(), "javaClass")
        }
    }
}
