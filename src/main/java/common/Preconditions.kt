package common

/** The splash's cached 16-digit IV of the app-auth request; null until the first request makes it. */
object Preconditions {
    var iv: String? = null
}
