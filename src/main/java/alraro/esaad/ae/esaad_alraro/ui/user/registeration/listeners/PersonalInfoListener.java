/*
 * One callback passes the personal step's text fields, the address with its id, and the photo as
 * raw bytes.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners;

/** Hears the personal step's values once they are valid (RegistrationActivity). */
public interface PersonalInfoListener {
    void onPersonalInfoSubmitted(String firstName, String lastName, String emiratesId, String address, String addressId, String city, byte[] photo);
}
