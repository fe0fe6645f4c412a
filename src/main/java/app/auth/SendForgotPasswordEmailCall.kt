/*
 * Sends the forgot-password email request through the repository's authApi, passing only the given
 * headers.
 */
package app.auth

class SendForgotPasswordEmailCall(
    private val repository: AuthRepositoryImpl,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke() = repository.authApi.sendForgotPasswordEmail(
        headers = headers
    )
}
