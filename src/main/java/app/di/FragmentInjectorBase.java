/*
 * Abstract fragment component type that gathers fragment-side contracts into one class: Hilt's
 * fragment component and fragment view model entry point, plus the app's per-screen injector
 * interfaces. FragmentInjectorImpl extends it and fills in the methods, so one object can be cast
 * to whichever injector interface a fragment, bottom sheet or screen asks for.
 */
package app.di;

import app.hilt.SignInFragmentInjector;

import app.di.fragments.LinkedDevicesListFragmentInjector;
import app.di.fragments.PreferencesFragmentInjector;
import app.di.fragments.ProfileActivityInjector;
import app.di.fragments.ProfileFragmentInjector;
import app.di.fragments.VerifyIdentityFragmentInjector;

import app.profile.details.ProfileDetailsInjector;

import app.injection.fragments.OutletHuaweiMapViewInjector;
import app.injection.fragments.OutletListInjector;
import app.injection.fragments.OutletMapViewInjector;
import app.injection.fragments.RedeemPinOfferInjector;
import app.injection.fragments.SearchOutletsInjector;

/**
 * To add a screen, add its injector interface here and the matching method to
 * FragmentInjectorImpl. Because that class is final and concrete, an abstract interface method it
 * leaves out fails to compile. The list also holds contracts not tied to one fragment, such as
 * service, view, permission, navigation, dialog, splash and refresh interfaces, so the same
 * component answers those casts too. FragmentEntryPoint is how Hilt gets the view model factory
 * from the fragment component.
 */
public abstract class FragmentInjectorBase implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent, app.ui.base.SplashFragmentInjector, app.ui.base.InAppUpdateFragmentInjector, app.hilt.SignInFragmentInjector, hilt.HomeFragmentInjector, hilt.HomeShowAllFragmentInjector, hilt.FeaturedBrandFragmentInjector, app.ui.base.MainLandingFragmentInjector, app.verifyidentity.MembershipCardSheetInjector, app.hilt.ActivateMembershipFragmentInjector, app.hilt.EnableBiometricsFragmentInjector, app.hilt.EnterEmailFragmentInjector, app.hilt.OnboardingFragmentInjector, hilt.NewsDetailsFragmentInjector, app.hilt.ForgetPasswordFragmentInjector, app.hilt.OTPValidationFragmentInjector, app.hilt.PasswordSetupFragmentInjector, app.consent.FragmentInjector, app.di.fragments.ContactUsFragmentInjector, app.consent.AttachCallback, app.di.fragments.NewsStoriesListFragment_GeneratedInjector, app.injection.fragments.FavoriteListInjector, app.injection.fragments.CategoriesListInjector, app.injection.fragments.OutletListInjector, ui.injection.FragmentInjector, ui.injection.HiltInjector, app.di.fragments.AccountSettingFragmentInjector, app.di.fragments.VerifyIdentityFragmentInjector, app.di.fragments.ChangeEmailMobileFragmentInjector, app.di.fragments.EditOTPValidationFragmentInjector, app.di.fragments.ChangePasswordFragmentInjector, app.injection.fragments.SearchOutletsInjector, app.di.fragments.AccountDetailsFragmentInjector, app.verifyidentity.CountryPickerSheetInjector, app.verifyidentity.NationalityPickerSheetInjector, app.di.fragments.DeleteReasonListFragmentInjector, app.di.fragments.DeleteAccountEmailPreferenceFragmentInjector, app.verifyidentity.DeleteAccountSheetInjector, app.profile.details.ProfileDetailsScreenInjector, app.injection.fragments.OutletHuaweiMapViewInjector, app.injection.fragments.OutletMapViewInjector, app.di.fragments.PreferencesFragmentInjector, app.di.fragments.HappinessMeterRatingFragment_GeneratedInjector, app.di.fragments.HappinessMeterCommentFragment_GeneratedInjector, app.di.fragments.LinkedDevicesListFragmentInjector, app.di.fragments.RedemptionHistoryListFragment_GeneratedInjector, app.profile.details.ProfileDetailsFragmentInjector, app.profile.details.ProfileDetailsInjector, app.di.fragments.ServiceInjector, app.di.fragments.ViewInjector, do_.PermissionInjector, do_.NavigationInjector, ProfileActivityInjector, ProfileFragmentInjector, app.injection.fragments.MerchantDetailFragmentInjector, app.injection.fragments.Refreshable, app.injection.fragments.RedeemPinOfferInjector, ui.injection.MerchantRatingSheetInjector, ui.injection.RedeemSwipeSheetInjector, ui.injection.RedeemMerlinSheetInjector, ui.injection.RedeemShowAndGoSheetInjector, app.injection.fragments.MerchantDirectionsInjector, app.injection.fragments.MerchantHuaweiDirectionsInjector, app.consent.ConsentBaseInjector, app.consent.ConsentSheetInjector, on.BindingFragmentInjector, on.ScreenFragmentInjector, on.ToolbarFragmentInjector, do_.DialogInjector, do_.SplashInjector, app.verifyidentity.BaseBottomSheetInjector {
}
