/*
 * Builds the cacheImage log prefix from the cache's tag, only when invoked.
 */
package app.cardsui

class CacheImageMessage(val imageCache: ImageCache) :
    () -> String {
    override fun invoke(): String {
        return "${imageCache.tag} cacheImage() : "
    }
}
