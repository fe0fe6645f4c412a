/*
 * Names the two ways of verifying identity; declaration order gives their ordinals.
 */
package verification

/** How the member proves who they are before changing the e-mail or mobile number (VerifyIdentitySheet). */
enum class VerifyOption {
    PASSWORD,
    UAE_PASS
}
