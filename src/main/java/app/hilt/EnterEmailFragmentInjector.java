package app.hilt;

// Injection entry point for EnterEmailFragment; takes no fragment argument.
public interface EnterEmailFragmentInjector {
  /**
   * No fragment parameter, so the instance receives no members through this call.
   */
  void injectEnterEmailFragment();
}
