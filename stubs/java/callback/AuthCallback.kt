// Stand-in for the UAE PASS sign-in SDK's result callback (the SDK can't be had).
package callback

import response.ProfileResponse

/** Gets the result of a finished UAE PASS sign-in, or the error that ended it. */
interface AuthCallback {
    /** A sign-in: the authorisation code. */
    fun onAuthResult(code: String?, error: String?) {}

    /** A profile request (AuthLauncher.profile): the account's profile, the request's state. */
    fun onAuthResult(data: ProfileResponse?, state: String, errorCode: String?) {}
}
