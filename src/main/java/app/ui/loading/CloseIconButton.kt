/*
 * Draws a 35dp circular tappable box around a tinted icon and calls onIconCLick on each tap. The
 * icon defaults to a cross, and the ripple uses a fixed gray color.
 */
package app.ui.loading

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import alraro.esaad.ae.esaad_alraro.R

@Composable
fun CloseIconButton(
    modifier : Modifier = Modifier,
    @DrawableRes icon : Int = R.drawable.ic_cross,
    @ColorRes tint : Int = R.color.color_black_000000,
    onIconCLick: () -> Unit
){

    // remember keeps one interaction source across recompositions, so press and ripple state are
    // not lost when the button recomposes.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Clipping comes before clickable, so the bounded 24dp ripple, wider than the 17.5dp radius,
    // is cut to the circle.
    Box(
        modifier = modifier
            .size(35.dp)
            .clip(CircleShape)
            .clickable(interactionSource = interactionSource, indication = rememberRipple(
                bounded = true, radius = 24.dp, color = colorResource(id = R.color.color_gray_888888))) {
                onIconCLick()
            },
        contentAlignment = Alignment.Center
    ){
        // The 7dp padding leaves the icon 21dp inside the 35dp box. A null contentDescription
        // gives accessibility services no label for it.
        androidx.compose.material.Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(7.dp),
            tint = colorResource(id = tint)
        )
    }
}
