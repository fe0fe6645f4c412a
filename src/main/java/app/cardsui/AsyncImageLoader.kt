/*
 * Loads an image for a card into an ImageView. LoadImageTask first checks the per-instance
 * ImageCache from InstanceCacheManager in memory, then the card's file cache, then downloads over
 * the network. Every source that yields a bitmap goes to the caller's scaler with the view and its
 * dimension, so one run can call scaler up to three times. A downloaded bitmap is stored through
 * cacheImage under its URL and card id before it is scaled.
 */
package app.cardsui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import logging.Logger
import model.SdkInstance
import model.ViewDimension
import utils.SdkUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Responsible for loading Image Asynchronously.
 */
class AsyncImageLoader(
    val sdkInstance: SdkInstance
) {
    /**
     * The pool runs at most five threads at once.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * The task is an inner class so it can read the loader's sdkInstance, which selects the cache.
     */
    inner class LoadImageTask(
        val context: Context,
        val imageUrl: String,
        val imageView: ImageView,
        val viewDimension: ViewDimension,
        val cardId: String,
        val scaler: (ImageView, Bitmap, ViewDimension) -> Unit
    ) : Runnable {
        val tag = "CardsUI_2.0.0_AsyncImageLoader"

        override fun run() {
            try {
                val imageCache = InstanceCacheManager.getImageCache(context, sdkInstance)
                // 1. Memory
                val memoryImage = imageCache.memoryCache[imageUrl]
                if (memoryImage != null) scaler(
                    imageView,
                    memoryImage,
                    viewDimension
                )

                // 2. File
                val fileCache = imageCache.fileManager
                val fileImage = try {
                    // The file name comes from the URL and is looked up in the card id's folder.
                    val name = SdkUtils.imageFileName(imageUrl)
                    if (fileCache.fileExists(cardId, name)) BitmapFactory.decodeFile(
                        fileCache.getFilePath(cardId, name)
                    )
                    else {
                        null
                    }
                } catch (t: Throwable) {
                    // A read or decode failure is logged and counts as a miss.
                    imageCache.sdkInstance.logger.log(1, t, ImageFileCacheMessage(imageCache))
                    null
                }
                if (fileImage != null) {
                    scaler(imageView, fileImage, viewDimension)
                }
                // 3. Network
                val downloadImage: Bitmap? = SdkUtils.downloadImage(imageUrl)
                // If the download fails, the run ends, and any bitmap already scaled from a cache
                // stays.
                if (downloadImage == null) {
                    return
                }
                imageCache.cacheImage(downloadImage, imageUrl, cardId)
                scaler(imageView, downloadImage, viewDimension)
            } catch (e: Exception) {
                // Other failures go to the static Logger, not the instance logger.
                Logger.log(1, e, { "$tag run() : " })
            }
        }
    }
}
