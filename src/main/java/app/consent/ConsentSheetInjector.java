package app.consent;

/**
 * The consent sheet's injector under the name the fragment component lists; its member is
 * FragmentInjector's, the type BindingDialogFragment casts the component to.
 */
public interface ConsentSheetInjector extends FragmentInjector {
}
