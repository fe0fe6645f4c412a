/*
 * Sets dependency fields on fragments, bottom sheets and screens. Each typed inject method takes
 * the object being set up and assigns one or two of its fields from the application component's
 * preferencesManagerProvider. The methods without arguments set nothing. The view model factory is
 * not built here; it comes from the activity component, so fragments resolve the same view model
 * keys as their host activity. Instances come from FragmentComponent.build(), one for each call.
 */
package app.di;

import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.SignInFragment;
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.InAppUpdateFragment;
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.SplashFragment;
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.FeaturedBrandFragment;
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment;
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeShowAllFragment;
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.MainLandingFragment;
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.NewsDetailsFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment;
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ActivateMembershipFragment;
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.EnableBiometricsFragment;
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OnboardingFragment;
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.ForgetPasswordFragment;
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.OTPValidationFragment;
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.CategoriesListFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountSettingFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.VerifyIdentityFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.EditOTPValidationFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangeEmailMobileFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ChangePasswordFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.SearchOutletsFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDetailFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.DeleteAccountEmailPreferenceFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.DeleteReasonListFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletHuaweiMapViewFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.LinkedDevicesListFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.PreferencesFragment;
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen;
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantDirections;
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.MerchantHuaweiDirections;

/**
 * Holds only two final fields and no per-fragment state, so a single instance can set up any
 * number of targets.
 */
public final class FragmentInjectorImpl extends FragmentInjectorBase {
    /**
     * Application component whose preferencesManagerProvider supplies the value for every field
     * assignment in this class.
     */
    public final AppComponent singleton;
    /**
     * Activity component this injector was built from; it is read only by
     * getHiltInternalFactoryFactory.
     */
    public final ViewModelComponent viewModelComponent;

    public FragmentInjectorImpl(AppComponent appComponent, ViewModelComponent viewModelComponent) {
        this.singleton = appComponent;
        this.viewModelComponent = viewModelComponent;
    }

    /**
     * Each inject method calls get() at injection time. Whether that returns a shared or a fresh
     * preferences object depends on how the provider is built, not on this class.
     */
    @Override
    public final void injectForgetPasswordFragment(ForgetPasswordFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * Declared by an injector interface but sets nothing, so calling it has no effect.
     */
    @Override
    public final void injectEnterEmailFragment() {}

    @Override
    public final void injectPasswordSetupFragment(PasswordSetupFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * Bottom sheets follow the same pattern as fragments: the sheet's storage field is filled
     * straight from the provider.
     */
    @Override
    public final void injectMembershipCardSheet(app.verifyidentity.EsaadCardSheet sheet) {
        sheet.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectSignInFragment(SignInFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectSearchOutlets(SearchOutletsFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * A no-op, like the Merlin, ShowAndGo and Swipe redeem sheet methods further down.
     */
    @Override
    public final void injectMerchantRatingSheet() {}

    @Override
    public final void injectDeleteAccountEmailPreferenceFragment(DeleteAccountEmailPreferenceFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectDeleteReasonListFragment(DeleteReasonListFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectAccountDetails(AccountDetailsFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectChangeEmailMobile(ChangeEmailMobileFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectChangePasswordFragment(ChangePasswordFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectCategoriesList(CategoriesListFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * Screens are handled like fragments. Mostly only the target field name differs between
     * classes: mAppSharedStorage, appSharedStorage or preferencesManager.
     */
    @Override
    public final void injectHelpAndSupportScreen(HelpAndSupportScreen screen) {
        screen.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectRedeemMerlinSheet() {}

    @Override
    public final void injectCountryPickerSheet(app.verifyidentity.CountryPickerSheet sheet) {
        sheet.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectRedeemShowAndGoSheet() {}

    @Override
    public final void injectRedeemSwipeSheet() {}

    /**
     * One of three inject overloads. Java chooses among them by the argument's compile-time type.
     */
    @Override
    public final void inject(MerchantDirections directions) {
        directions.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * The field here is named preferencesManager, but it receives the same provider value that
     * other classes store under storage names.
     */
    @Override
    public final void injectEnableBiometricsFragment(EnableBiometricsFragment fragment) {
        fragment.preferencesManager = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectProfileDetailsScreen(ProfileDetailsScreen screen) {
        screen.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectDeleteAccountSheet(app.verifyidentity.DeleteAccountSheet sheet) {
        sheet.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectOutletList(OutletListFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * Fills the preferencesManager field that BaseBottomSheet declares.
     */
    @Override
    public final void injectBaseBottomSheet(app.verifyidentity.BaseBottomSheet sheet) {
        sheet.preferencesManager = singleton.preferencesManagerProvider.get();
    }

    /**
     * Favorites list and redeem-pin injection take no target and set no fields.
     */
    @Override
    public final void injectFavoriteList() {}

    @Override
    public final void injectRedeemPinOfferFragment() {}

    /**
     * Delegates to the activity component, so fragments get a factory made from its view model
     * keys and a fresh ViewModelBuilder. Nothing is cached here, so each call builds a new
     * factory.
     */
    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.viewModelComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectNationalityPickerSheet(app.verifyidentity.NationalityPickerSheet sheet) {
        sheet.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectOutletHuaweiMapView(OutletHuaweiMapViewFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * The consent sheet, permission and navigation hooks are no-ops on this component.
     */
    @Override
    public final void injectConsentSheet() {}

    @Override
    public final void injectPermission() {}

    @Override
    public final void injectNavigation() {}

    @Override
    public final void injectNewsDetailsFragment(NewsDetailsFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * Fills two fields with two separate get() calls. They point to the same object only if the
     * provider returns a shared instance.
     */
    @Override
    public final void injectPreferencesFragment(PreferencesFragment fragment) {
        AppComponent appComponent = singleton;
        fragment.mAppSharedStorage = appComponent.preferencesManagerProvider.get();
        fragment.appSharedStorage = appComponent.preferencesManagerProvider.get();
    }

    @Override
    public final void injectFragment() {}

    @Override
    public final void injectOTPValidationFragment(OTPValidationFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectEditOTPValidationFragment(EditOTPValidationFragment fragment) {
        fragment.preferencesManager = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectOutletMapView(OutletMapViewFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectLinkedDevicesListFragment(LinkedDevicesListFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * The consent sheet's consentHelper field is filled from the preferences provider, the same
     * source the other screens use.
     */
    @Override
    public final void injectConsentFragment(app.consent.ConsentSheet fragment) {
        fragment.consentHelper = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectSheet() {}

    /**
     * refresh() from Refreshable has no effect on this component.
     */
    @Override
    public final void refresh() {}

    /**
     * MainLandingFragment stores the value under preferencesManager.
     */
    @Override
    public final void injectMainLanding(MainLandingFragment fragment) {
        fragment.preferencesManager = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectSplashFragment(SplashFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * The service and view injection contracts are met with empty methods.
     */
    @Override
    public final void injectService() {}

    @Override
    public final void injectView() {}

    @Override
    public final void injectOnboardingFragment(OnboardingFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectContactUsFragment(ContactUsFragment fragment) {
        fragment.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * The news list, happiness-meter and redemption-history hooks take no argument and set
     * nothing.
     */
    @Override
    public final void injectNewsStoriesListFragment() {
    }

    @Override
    public final void injectHappinessMeterRatingFragment() {}

    @Override
    public final void injectHappinessMeterCommentFragment() {}

    @Override
    public final void injectRedemptionHistoryListFragment() {}

    @Override
    public final void injectAboutEsaadScreen(AboutEsaadScreen screen) {
        screen.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void inject(MerchantHuaweiDirections directions) {
        directions.mAppSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * The provider is still called, so anything it creates on get() is created, but the result is
     * assigned to no field. fragment.getClass() has no effect beyond throwing NullPointerException
     * for a null fragment.
     */
    @Override
    public final void injectVerifyIdentityFragment(VerifyIdentityFragment fragment) {
        app.prefs.AppPreferences preferencesManager = singleton.preferencesManagerProvider.get();
        fragment.getClass();
    }

    /**
     * Third inject overload; MerchantDetailFragment receives the value in preferencesManager.
     */
    @Override
    public final void inject(MerchantDetailFragment fragment) {
        fragment.preferencesManager = singleton.preferencesManagerProvider.get();
    }

    /**
     * Profile activity and profile fragment injection are empty methods.
     */
    @Override
    public final void injectProfileActivity() {}

    @Override
    public final void injectAccountSetting(AccountSettingFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectProfileFragment() {}

    @Override
    public final void injectActivateMembershipFragment(ActivateMembershipFragment fragment) {
        fragment.preferencesManager = singleton.preferencesManagerProvider.get();
    }

    @Override
    public final void injectHomeFragment(HomeFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }

    /**
     * Takes the fragment but assigns nothing to it, as injectFeaturedBrandFragment below also
     * does.
     */
    @Override
    public final void injectHomeShowAllFragment(HomeShowAllFragment fragment) {
    }

    @Override
    public final void injectFeaturedBrandFragment(FeaturedBrandFragment fragment) {
    }

    @Override
    public final void injectInAppUpdateFragment(InAppUpdateFragment fragment) {
        fragment.appSharedStorage = singleton.preferencesManagerProvider.get();
    }
}
