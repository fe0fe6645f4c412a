/*
 * Keeps one AuthRepository and returns that same instance through repo.
 */
package app.auth2

import app.auth.AuthRepository

class AuthRepositoryHolder(val authRepository: AuthRepository) {
    val repo: AuthRepository get() = authRepository
}
