/*
 * One callback carries the contact step's mobile number and the e-mail entered twice.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners;

/** Hears the contact step's values once they are valid (RegistrationActivity). */
public interface ContactInfoListener {
    void onContactInfoSubmitted(String mobileNumber, String email, String confirmEmail);
}
