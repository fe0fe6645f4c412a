/*
 * Holds an optional message returned after a password change.
 */
package model

data class ChangePasswordData(
    val message: String? = null
)
