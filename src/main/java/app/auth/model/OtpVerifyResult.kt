package app.auth.model

/** The answer to sending or verifying an OTP (no member is read yet). */
class OtpVerifyResult
