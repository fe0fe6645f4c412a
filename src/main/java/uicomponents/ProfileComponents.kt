package uicomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * The profile details screen's clickable text and icon (app/ui/util/ComposeExt.kt has another
 * version, on an image library that is not served here): clickable with the theme's ripple, and
 * a drawable resource drawn as it is.
 */
fun Modifier.clickableWithRipple(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

@Composable
fun loadResourceImage(resId: Int, modifier: Modifier = Modifier) {
    Image(painterResource(resId), null, modifier)
}
