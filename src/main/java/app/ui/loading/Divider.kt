/*
 * Draws a thin full-width horizontal bar. Its padding, thickness and color come from the
 * parameters, and the color is a color resource id that is resolved when the bar is composed.
 */
package app.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import alraro.esaad.ae.esaad_alraro.R

@Composable
fun Divider(
    paddingStart: Int = 0,
    paddingTop: Int = 16,
    paddingEnd: Int = 0,
    paddingBottom: Int = 0,
    color: Int = R.color.color_gray_f4f4f4,
    height: Float = 1f,
    modifier: Modifier = Modifier
) {
    // Padding comes before fillMaxWidth and height, and background comes last, so only the inner
    // bar is colored. With the defaults the box is 17 dp tall: 16 dp of top space above a 1 dp
    // line.
    Box(
        modifier = modifier
            .padding(start = paddingStart.dp, top = paddingTop.dp, end = paddingEnd.dp, bottom = paddingBottom.dp)
            .fillMaxWidth()
            .height(height.dp)
            .background(colorResource(id = color))
    )
}
