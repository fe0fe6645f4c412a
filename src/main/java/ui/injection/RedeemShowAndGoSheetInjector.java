package ui.injection;

/** Injection entry point implemented by the generated component. */
public interface RedeemShowAndGoSheetInjector {
  /**
   * Called once per sheet instance, from onAttach, after the context wrapper exists.
   */
  void injectRedeemShowAndGoSheet();
}
