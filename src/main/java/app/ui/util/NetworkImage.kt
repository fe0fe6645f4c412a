/*
 * Loads a picture off the main thread inside Compose. A remembered state holds the bitmap, a
 * LaunchedEffect keyed on source fills it, and the composable draws the bitmap if present or else
 * the placeholder resource. The second function gives a modifier that clicks without any press
 * indication.
 */
package app.ui.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A picture from [source] (Base64 data when [isBase64], else an address Glide loads), the
 * placeholder until it is there or when it can't be read.
 */
@Composable
fun NetworkImage(source: String, modifier: Modifier, placeholder: Int, isBase64: Boolean) {
    val context = LocalContext.current
    // Starts null, so the first composition shows the placeholder. A new source relaunches the
    // effect while the old bitmap stays shown.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    LaunchedEffect(source) {
        // Work runs on the IO dispatcher. Any thrown exception becomes null through runCatching,
        // and BitmapFactory returns null for bytes it cannot decode; both cases fall back to the
        // placeholder.
        bitmap.value = withContext(Dispatchers.IO) {
            runCatching {
                if (isBase64) {
                    Base64.decode(source, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                } else {
                    Glide.with(context).asBitmap().load(source).submit().get()
                }
            }.getOrNull()
        }
    }
    val loaded = bitmap.value
    if (loaded != null) {
        Image(loaded.asImageBitmap(), null, modifier, contentScale = ContentScale.Crop)
    } else {
        Image(painterResource(placeholder), null, modifier, contentScale = ContentScale.Crop)
    }
}

/** Clickable without the touch ripple. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
