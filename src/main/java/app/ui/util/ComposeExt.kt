/*
 * Provides Compose helpers for a clipped click ripple and for drawing images from a URL, a Base64
 * string or a drawable resource. LoadImage chooses among three paths: an empty string draws the
 * placeholder at once; Base64 input is decoded in a LaunchedEffect, showing a spinner until
 * loadBase64Image returns and the placeholder if it returns null; any other string goes to Coil's
 * async painter. loadResourceImage builds its own Coil loader so animated drawables can be
 * decoded.
 */
package app.ui.util

import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import alraro.esaad.ae.esaad_alraro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun Modifier.clickableWithRipple(onClick: () -> Unit): Modifier {
    // Remembered so the same interaction source survives recomposition and the ripple keeps
    // tracking presses.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleColor = colorResource(id = R.color.color_gray_888888)
    val ripple = rememberRipple(bounded = true, radius = 2.dp, color = rippleColor)
    // Clipping comes before clickable so the bounded ripple stays inside the rectangular bounds of
    // the element.
    return clip(RectangleShape).clickable(
        interactionSource = interactionSource,
        indication = ripple,
        onClick = onClick
    )
}


@Composable
fun LoadImage(
    urlOrBase64: String,
    modifier: Modifier = Modifier,
    placeholderRes: Int,
    isBase64: Boolean = false,
    contentScale: ContentScale = ContentScale.Crop
) {
    // An empty string starts no decode or network request.
    if (urlOrBase64.isEmpty()) {
        Image(
            painter = painterResource(id = placeholderRes),
            contentDescription = "Placeholder Image",
            modifier = modifier,
            contentScale = contentScale
        )
    } else {
        if (isBase64) {
            // Both states survive recomposition; the effect below resets them whenever the input
            // string changes.
            val decodedBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
            val isLoading = remember { mutableStateOf(true) }

            // Keyed on the string, so recomposing with the same value does not decode again, while
            // a new value cancels the running decode and starts another.
            LaunchedEffect(key1 = urlOrBase64) {
                isLoading.value = true
                decodedBitmap.value = loadBase64Image(urlOrBase64)
                isLoading.value = false
            }

            when {
                // Order matters: loading is checked first, then a decoded bitmap, and only after
                // that the fallback. For example, "abc!" fails to decode, isLoading turns false
                // with a null bitmap, and the placeholder is drawn.
                isLoading.value -> {
                    Box(modifier = modifier.fillMaxSize()) {
                        CircularProgressIndicator()
                    }
                }

                decodedBitmap.value != null -> {
                    decodedBitmap.value?.let { bitmap ->
                        Image(
                            bitmap = bitmap,
                            contentDescription = "Base64 Image",
                            modifier = modifier,
                            contentScale = contentScale
                        )
                    }
                }

                else -> {
                    Image(
                        painter = painterResource(id = placeholderRes),
                        contentDescription = "Placeholder Image",
                        modifier = modifier,
                        contentScale = contentScale
                    )
                }
            }
        } else {
            // Coil draws the placeholder while the request is in flight.
            Image(
                painter = rememberAsyncImagePainter(
                    model = urlOrBase64,
                    placeholder = painterResource(id = placeholderRes)
                ),
                contentDescription = "Loaded Image",
                modifier = modifier,
                contentScale = contentScale
            )
        }
    }
}

@Composable
fun loadResourceImage(
    resId: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context).apply {
        components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists only from API
            // 28; older devices use GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
    }.build()

    Image(
        modifier = modifier,
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context).apply {
                data(data = resId)
                // Size.ORIGINAL loads the resource at its full pixel size, not scaled to the
                // layout.
                size(Size.ORIGINAL)
            }.build(),
            imageLoader
        ), // Load image from resources
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}

// Decodes off the main thread; any decoding failure yields null
private suspend fun loadBase64Image(base64String: String): ImageBitmap? =
    withContext(Dispatchers.Default) {
        runCatching {
            // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes
            // that are not an image; runCatching and the safe call turn both cases into null.
            val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)?.asImageBitmap()
        }.getOrNull()
    }
