/*
 * Builds cache keys for files from their path, adding the last-modified time when enabled so edits
 * change the key.
 */
package cachekeys

import coil.request.Options as RequestOptions
import java.io.File

class FileKeyGenerator(
    @JvmField val useLastModified: Boolean,
) : KeyGenerator<File> {

    override fun getKey(t: File, params: RequestOptions): String {
        return if (useLastModified) {
            "${t.path}:${t.lastModified()}"
        } else {
            t.path
        }
    }

}
