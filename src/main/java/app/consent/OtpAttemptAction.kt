/*
 * The four outcomes the OTP attempts sheet can report back.
 */
package app.consent

/** What the user chose on the OTP attempts sheet (OtpAttemptsSheet reports it to its caller). */
enum class OtpAttemptAction {
    BACK,
    ACCOUNT_LOCKED,
    LIMIT_REACHED,
    MULTIPLE_INVALID_ATTEMPTS
}
