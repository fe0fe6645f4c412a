/*
 * Sends the OTP request through the repository's authApi with only the given headers.
 */
package app.auth

class SendOtpCall(
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke() = repository.authApi.sendOtp(
        headers = headers
    )
}
