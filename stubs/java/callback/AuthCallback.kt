// Stand-in for the UAE PASS sign-in SDK's result callback (the SDK can't be had).
package callback

/** Gets the authorisation code of a finished UAE PASS sign-in, or the error that ended it. */
interface AuthCallback {
    fun onAuthResult(code: String?, error: String?)
}
