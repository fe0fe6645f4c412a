package ui.injection;

/** Injection entry point implemented by the generated component. */
public interface MerchantRatingSheetInjector {
  /**
   * Called once per sheet instance, from onAttach, after the context wrapper exists.
   */
  void injectMerchantRatingSheet();
}
