/*
 * One callback passes the retailer's company and branch, the language code and both passwords as
 * char arrays.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners;

/** Hears the retailer step's values once they are valid (RegistrationActivity). */
public interface RetailerInfoListener {
    void onRetailerInfoSubmitted(String companyId, String branchId, String languageCode, char[] password, char[] confirmPassword);
}
