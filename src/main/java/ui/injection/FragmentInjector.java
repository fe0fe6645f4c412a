package ui.injection;

/** Injection entry point implemented by the generated component. */
public interface FragmentInjector {
  /**
   * Called once per fragment instance, from onAttach, after the component context wrapper exists.
   */
  void injectFragment();
}
