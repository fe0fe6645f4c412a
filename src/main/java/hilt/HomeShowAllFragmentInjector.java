package hilt;

/**
 * Cast target for HiltHomeShowAllFragment's component; inject is called at most once per instance.
 */
public interface HomeShowAllFragmentInjector {
  void inject();
}
