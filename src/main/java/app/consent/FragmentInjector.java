package app.consent;

/**
 * BindingDialogFragment calls this at most once per fragment. Unlike AttachCallback, it receives
 * no fragment argument.
 */
public interface FragmentInjector {
  /** Injects this fragment. */
  void injectConsentSheet();
}
