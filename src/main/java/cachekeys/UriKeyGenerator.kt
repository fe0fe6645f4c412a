package cachekeys

import android.content.res.Configuration
import android.net.Uri
import coil.request.Options as RequestOptions

class UriKeyGenerator : KeyGenerator<Uri> {
    override fun getKey(t: Uri, params: RequestOptions): String {
        val uri = t

        // Only android.resource URIs get the night-mode suffix; every other scheme keys on the
        // plain URI string.
        return if (uri.scheme == "android.resource") {
            val aContent = uri.toString()
            // Read from the current configuration at call time, so the same URI can give different
            // keys after a theme change.
            val uiMode = params.context.resources.configuration.uiMode

            // Resource URIs resolve differently in night mode, so the night bits are part of the key.
            "$aContent-${uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }
    }
}
