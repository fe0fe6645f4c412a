/*
 * Caches card bitmaps twice: in an LRU memory cache keyed by image url, and as PNG files under a
 * per-instance folder with one subfolder per card.
 */
package app.cardsui

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import model.SdkInstance
import java.io.File

/**
 * The card images of one instance: in memory (by url) and in files (one folder per card, under the
 * app's files).
 */
class ImageCache(val context: Context, val sdkInstance: SdkInstance) {

    val tag = "CardsUI_2.0.0_ImageCache"

    /** Up to an eighth of the heap, counted in kilobytes. */
    val memoryCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    val fileManager = FileManager(File(context.filesDir, "card_images/${sdkInstance.instanceMeta.instanceId}"))

    fun cacheImage(bitmap: Bitmap, imageUrl: String, cardId: String) {
        // Any Throwable here is logged, not thrown; the memory entry stays even if the file write
        // fails.
        try {
            memoryCache.put(imageUrl, bitmap)
            val file = File(fileManager.getFilePath(cardId, utils.SdkUtils.imageFileName(imageUrl)))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, CacheImageMessage(this))
        }
    }

    class FileManager(private val root: File) {

        fun fileExists(cardId: String, name: String) = File(getFilePath(cardId, name)).exists()

        fun getFilePath(cardId: String, name: String): String = File(File(root, cardId), name).path
    }
}
