/*
 * A Hilt-injected fragment whose view is a ComposeView that draws the user's profile details
 * inside a MaterialTheme. The composable reads the user from the activity-scoped SharedViewModel,
 * so other fragments in the activity share the same data. It hands the user, this fragment and a
 * logout callback to the details renderer. When the user has a pending delete request, it overlays
 * a bottom banner with a cancel link. Each tap handler builds an action object around this
 * fragment and invokes it immediately.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.profile.details.DeleteAccountDialogOpener
import app.profile.details.ProfileDetailsContent as ProfileDetailsContentRenderer
import app.account.model.UserProfile
import app.profile.details.DeleteAccountDialogAction
import app.profile.details.GenderPickerOpener
import app.profile.details.HiltProfileDetailsScreen
import app.profile.details.NationalityPickerOpener
import app.profile.details.ProfileDetailsOpenChangeEmail
import app.profile.details.ProfileDetailsShowDatePicker
import app.profile.details.ProfileRetryAction
import app.profile.details.ShowTitledDialogAction
import app.profile.details.ShowUpdateOptionsAction
import androidx.compose.runtime.livedata.observeAsState
import api.ApiResult
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import javax.inject.Inject
import app.prefs.AppPreferences
import app.ui.util.clickableWithRipple
import app.ui.util.loadResourceImage

@AndroidEntryPoint
class ProfileDetailsScreen : HiltProfileDetailsScreen() {

    /** The screen's navigator, held lazily (the back tap's `ProfileRetryAction` reads it). */
    val args = lazy { findNavController() }
    /**
     * Delegates to the lazy in args, so findNavController runs on first read rather than at
     * construction, when the fragment has no NavHost parent yet.
     */
    private val navController by args

    /**
     * activityViewModels returns the instance owned by the activity, so it outlives this fragment
     * and is the same object other fragments in that activity get.
     */
    val sharedViewModel by activityViewModels<SharedViewModel>()
    /**
     * Scoped to this fragment and cleared when the fragment is destroyed; the composable uses it
     * only for logout.
     */
    val profileViewModel by viewModels<ProfileViewModel>()

    /**
     * Hilt fills this during attach, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mAppSharedStorage: AppPreferences

    companion object {
        /** The date picker's confirm listener (`SwitchingConsumer`) reads it for this screen's kind. */
        const val DEFAULT_CODE = 0

        /**
         * It sits in the companion, so it reaches the view models and handlers only through the
         * screen parameter, never through an implicit this.
         */
        @Composable
        @JvmStatic
        fun ProfileDetailsContent(screen: ProfileDetailsScreen, modifier: Modifier = Modifier) {
            // Remembered, so the scroll offset survives recomposition when the user data changes.
            val scrollState = rememberScrollState()
            // The user comes from the activity-scoped view model, so this screen shows the same
            // profile as other fragments in the activity; it may be null. An edit's answer shows
            // at once.
            val userState = screen.sharedViewModel.userData.observeAsState()
            // If the LiveData is empty or holds any ApiResult other than Success, the screen falls
            // back to sharedViewModel.user. A failed refresh therefore keeps the last known
            // profile on screen instead of blanking it.
            val userProfile = (userState.value as? ApiResult.Success)?.data ?: screen.sharedViewModel.user
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Only this layout takes the caller's modifier; the outer Box always fills the
                // screen.
                ConstraintLayout(
                    modifier = modifier
                        .verticalScroll(scrollState)
                        .background(colorResource(R.color.color_white_ffffff))
                        // Leave room for the delete-request banner at the bottom
                        .padding(bottom = if (userProfile?.userDeleteRequest == true) 100.dp else 0.dp)
                ) {
                    // The renderer is built with the ConstraintLayout scope, the logout callback,
                    // the screen and the profile, then invoked at once with ().
                    ProfileDetailsContentRenderer(
                        this,
                        0,
                        {
                            // Logout goes through the fragment-scoped view model, not the shared
                            // one.
                            screen.profileViewModel.logout()
                        },
                        screen,
                        userProfile
                    )()
                }

                // This is the same test as the bottom padding above. A null profile or a null or
                // false flag hides the banner and removes the padding together.
                if (userProfile?.userDeleteRequest == true) {

                    // BottomCenter places the row over the Box's bottom edge, on top of the
                    // scrolling content, which is why that content gets 100dp of bottom padding.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(R.color.color_yellow_fcf1dd))
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                            .align(Alignment.BottomCenter),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        loadResourceImage(R.drawable.ic_warning, Modifier.size(30.dp))

                        // This literal is shown only when the profile carries no delete message.
                        val deleteMessage = userProfile?.deleteAccountMessage ?: "Delete account message"
                        // weight(1f) gives the message all the width left over, which keeps the
                        // cancel link pinned at the row's end.
                        Text(
                            text = deleteMessage,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .weight(1f),
                            style = TextStyle(
                                color = colorResource(R.color.color_black_282828),
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(R.font.dubai_regular)),
                                lineHeight = 14.sp,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )

                        val cancel = stringResource(R.string.cancel)
                        // A new opener is built on each recomposition, but it only runs when the
                        // cancel text is tapped.
                        val popupOpener = DeleteAccountDialogOpener(screen)
                        Text(
                            text = cancel,
                            modifier = Modifier.clickableWithRipple {
                                popupOpener.invoke()
                            },
                            style = TextStyle(
                                color = colorResource(R.color.color_green_008755),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.dubai_medium)),
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                    }
                }
            }
        }
    }



    /**
     * This adds nothing to the base class's creation; all the screen's state lives in the two view
     * models.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // The content's taps, each through its handler in app/profile/details.
    fun onBackClicked() = ProfileRetryAction(this)()

    fun onEditPhoneNumber(profile: UserProfile?) = ShowUpdateOptionsAction(profile, this)()

    fun onEditEmail() = ProfileDetailsOpenChangeEmail(this)()

    fun onEditGender(profile: UserProfile?) = GenderPickerOpener(profile, this)()

    fun onEditNationality(title: String) = NationalityPickerOpener(this, title)()

    fun onEditCountryOfResidence(title: String) = ShowTitledDialogAction(this, title)()

    fun onEditDateOfBirth() = ProfileDetailsShowDatePicker(this)()

    fun onDeleteAccount() = DeleteAccountDialogAction(this)()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment has no XML layout; the returned ComposeView is the whole view hierarchy.
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    // An empty Modifier is passed, the same as the default, so the
                    // ConstraintLayout gets only its own scroll, background and padding.
                    ProfileDetailsContent(screen = this@ProfileDetailsScreen, modifier = Modifier)
                }
            }
        }
    }


}
