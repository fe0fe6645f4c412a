/*
 * Downloads one campaign asset into the asset store unless it already exists, then reports the
 * outcome through shared counters. Many tasks can share one successCount array and one
 * CountDownLatch. Each task increments the count under a lock on the array only on success, and
 * always counts the latch down. A waiter on the latch can then compare successCount[0] with the
 * number of tasks.
 */
package inapp.campaign

import java.net.URL
import java.util.concurrent.CountDownLatch

class AssetDownloadTask(
    private val cache: AssetCache,
    private val campaignId: String,
    private val key: String,
    private val url: String,
    private val successCount: IntArray,
    private val countDownLatch: CountDownLatch,
) : Runnable {

    override fun run() {
        val assetStore = cache.assetStore
        val sdkInstance = cache.sdkInstance

        val isSuccess = try {

            // Keys are split on both slash kinds, and any ".." segment is refused. The resulting
            // exception is caught below and counted as an unsuccessful download.
            require(key.split('/', '\\').none { it == ".." }) { "Invalid asset path: $key" }

            val index = key.lastIndexOf("/")
            val fileName = key.substring(index + 1)
            // For the key "css/a/style.css", fileName is "style.css" and fileDir becomes "css/a/",
            // then "<campaignId>/html/css/a/". A key without a slash leaves fileDir empty and
            // unprefixed.
            var fileDir = key.replace(fileName, "")

            if (fileDir.isNotEmpty()) {
                fileDir = "$campaignId/html/$fileDir"
            }

            if (assetStore.exists(fileDir, fileName)) {
                sdkInstance.logger.log(message = AssetDownloadSuccess(cache, key))
                true
            } else {

                val stream = URL(url).openStream()

                val result = assetStore.store(stream, fileDir, fileName) != null
                sdkInstance.logger.log(message = AssetDownloadResult(cache, result, key, url))
                stream.close()
                result

            }

        } catch (t: Throwable) {
            // Any throwable, including a network or store failure, becomes false, so the latch is
            // still counted down below.
            sdkInstance.logger.log(1, t, AssetDownloadError(cache))
            false
        }

        if (isSuccess) {
            synchronized(successCount) {
                successCount[0] = successCount[0] + 1
            }
        }

        // Reached on every path because all throwables are caught above.
        countDownLatch.countDown()
    }

}
