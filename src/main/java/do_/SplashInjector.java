package do_;

/**
 * The splash screen's injector under the name the fragment component lists; its member is
 * SplashFragmentInjector's, the type SplashBaseFragment casts the component to.
 */
public interface SplashInjector extends app.ui.base.SplashFragmentInjector {
}
