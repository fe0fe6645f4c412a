/*
 * Keeps a shared pool of up to ten reusable bitmaps so callers can reuse one of matching size
 * instead of allocating. obtain takes the first unrecycled pooled bitmap with the same width and
 * height, or creates a new ARGB_8888 bitmap when none matches. recycle puts a bitmap back, or
 * recycles it once the pool is full. Both lock on the pool list.
 */
package app.bitmap

import android.graphics.Bitmap
import java.util.LinkedList

/**
 * A utility class to manage a cache of recyclable bitmaps safely.
 */
class BitmapCache {

    companion object {
        object Pool {
            val pool = LinkedList<Bitmap>()

            fun obtain(width: Int, height: Int): Bitmap {
                synchronized(pool) {
                    val iterator = pool.iterator()
                    while (iterator.hasNext()) {
                        val bitmap = iterator.next()
                        if (!bitmap.isRecycled && bitmap.width == width && bitmap.height == height) {
                            // Removing through the iterator keeps the loop valid and hands each
                            // pooled bitmap to only one caller.
                            iterator.remove()
                            return bitmap
                        }
                    }
                }
                return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }

            fun recycle(bitmap: Bitmap) {
                if (!bitmap.isRecycled) {
                    synchronized(pool) {
                        if (pool.size < 10) { // Limit pool size
                            pool.add(bitmap)
                        } else {
                            bitmap.recycle()
                        }
                    }
                }
            }
        }
    }
}
