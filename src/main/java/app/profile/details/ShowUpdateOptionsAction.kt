package app.profile.details

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.account.model.UserProfile
import app.util.singleStringBundle
import app.verifyidentity.VerifyIdentitySheet
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

class ShowUpdateOptionsAction(
    val profile: UserProfile?,
    val screen: ProfileDetailsScreen
) : Function0<Unit> {
    override fun invoke() {
        val profile = this.profile
        val mobileNo = profile?.mobileNo
        // A null profile counts as having no mobile number, so it takes the add-number route.
        val isEmpty = mobileNo.isNullOrEmpty()
        val screen = this.screen
        // Without a mobile number the user is sent to add one first.
        if (isEmpty) {
            val navController = screen.findNavController()
            val bundle = singleStringBundle("update_type", "PHONE_NO")
            navController.navigate(R.id.action_profileDetailsScreen_to_changeEmailMobileFragment, bundle)
        } else {
            // "BOTH" needs UAE Pass together with a password already set (passwordRequired false);
            // UAE Pass alone gives "UAE_PASS", and every other case falls back to "PASSWORD".
            val type = if (profile?.IsUaePass == true && profile.passwordRequired == false) "BOTH"
                      else if (profile?.IsUaePass == true) "UAE_PASS"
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
