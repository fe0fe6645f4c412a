/*
 * Lookup key for a cache entry made of type, optional tag and source. equals and hashCode use
 * exactly these three fields, so keys with equal parts match in hash-based maps and sets.
 */
package key

import cache.CacheSource
import cache.CacheType

internal class CacheKey(
    val type: CacheType,
    val tag: String?,
    val source: CacheSource,
) : SearchFilter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false

        return type.equals(other.type) && tag == other.tag && source == other.source
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null tag contributes 0, so two keys that both lack a tag still hash and compare alike.
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        return result
    }
}
