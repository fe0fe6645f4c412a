/*
 * Invoking it returns ai.b_2.a followed by a fixed message.
 */
package app.security

internal object SecurityModuleNotFoundLog : () -> String {
    override fun invoke(): String {
        return "${ai.b_2.a} loadHandler() : Security module not found"
    }
}
