/*
 * Sends the verify-email request through the repository's authApi, passing only the given headers.
 */
package app.auth

class SendVerifyEmailCall(
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke() = repository.authApi.sendVerifyEmail(
        headers = headers
    )
}
