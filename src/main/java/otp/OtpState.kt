/*
 * An enum with no fields or methods; callers compare its four constants.
 */
package otp

/** The cases of an OTP answer that `OtpStateHandler` tells apart (it names no others). */
enum class OtpState {
    Idle,
    Loading,
    AccountExists,
    ApproveFailure
}
