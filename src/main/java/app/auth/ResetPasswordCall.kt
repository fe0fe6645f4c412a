/*
 * Calls the reset-password endpoint on the repository's authApi. A non-empty token sends the
 * prebuilt bearer string along with the headers, while an empty token sends the headers alone.
 */
package app.auth

class ResetPasswordCall(
    private val token: String,
    private val repository: AuthRepositoryImpl,
    private val bearer: String,
    private val headers: HashMap<String, String>,
) {
    suspend operator fun invoke() = when(token.isNotEmpty()){
        true -> {
            repository.authApi.resetPassword(
                token = bearer,
                headers = headers
            )
        }
        false -> {
            repository.authApi.resetPassword(
                headers = headers
            )
        }
    }
}
