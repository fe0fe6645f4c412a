/*
 * Builds the file-cache read failure prefix from the cache's tag.
 */
package app.cardsui

class ImageFileCacheMessage(
    val imageCache: ImageCache
) : () -> String {
    override fun invoke(): String {
        return "${imageCache.tag} getImageFromFileCache() : "
    }
}
