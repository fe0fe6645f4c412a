package app.injection.fragments;

/**
 * injectRedeemPinOfferFragment takes no argument, so no fragment instance is passed.
 */
public interface RedeemPinOfferInjector {
    void injectRedeemPinOfferFragment();
}
