package hilt;

/**
 * Cast target for the component that HiltFeaturedBrandFragment builds; inject runs at most once
 * per instance.
 */
public interface FeaturedBrandFragmentInjector {
  void inject();
}
