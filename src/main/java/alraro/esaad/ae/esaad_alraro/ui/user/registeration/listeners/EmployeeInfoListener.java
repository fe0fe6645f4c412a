/*
 * One callback passes the employee step's fields; both passwords arrive as char arrays, not
 * strings.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners;

/** Hears the employee step's values once they are valid (RegistrationActivity). */
public interface EmployeeInfoListener {
    void onAdditionalInfoSubmitted(String employeeId, String barcode, String department, String languageCode, char[] password, char[] confirmPassword);
}
