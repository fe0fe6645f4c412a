package app.injection.fragments;

/**
 * inject5 takes no argument, so no fragment instance is passed.
 */
public interface RedeemPinOfferInjector {
    void inject5();
}
