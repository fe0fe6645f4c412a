package ui.injection;

/** Injection entry point implemented by the generated component. */
public interface HiltInjector {
  /**
   * Called once per sheet instance, from onAttach, after the component context wrapper exists.
   */
  void injectSheet();
}
