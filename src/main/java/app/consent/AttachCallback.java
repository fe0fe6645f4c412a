package app.consent;

/**
 * BindingFragment calls this at most once per fragment, guarded by its injected flag.
 */
public interface AttachCallback {
  /** Injects this fragment. */
  void injectConsentFragment(ConsentSheet fragment);
}
