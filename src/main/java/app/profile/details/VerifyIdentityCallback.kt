/*
 * A stateless singleton function on VerifyOption whose invoke has an empty body, so whatever
 * option it receives is dropped.
 */
package app.profile.details

import verification.VerifyOption

/**
 * The profile details screen's answer to the verify-identity sheet (ShowUpdateOptionsAction): an
 * object without the screen, so the choice leads nowhere from here; the mobile number changes
 * from account settings or account details.
 */
object VerifyIdentityCallback : (VerifyOption) -> Unit {
    override fun invoke(option: VerifyOption) {}
}
