/*
 * Two process-wide, insertion-ordered, duplicate-free token sets with no locking of their own.
 */
package fcm

internal object TokenCache {

    val pendingTokens = LinkedHashSet<String>()

    val processedTokens = LinkedHashSet<String>()
}
