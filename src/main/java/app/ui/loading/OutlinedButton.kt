/*
 * Wraps the Material 3 outlined button in a fixed style: full width, 45 dp tall, a 16 dp margin
 * and a 1 dp border. It shows one text label and passes clicks straight to onClick.
 */
package app.ui.loading

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import alraro.esaad.ae.esaad_alraro.R

@Composable
fun OutlinedButton(
    text: String,
    cornerPercent: Int = 4,
    borderColor: Int = R.color.color_green_008755,
    textColor: Int = R.color.color_green_008755,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The explicitly imported Material 3 OutlinedButton takes precedence over this same-package
    // function, so this call does not recurse. Padding is applied before height, so the 45 dp is
    // the button's own height inside the margin.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(45.dp),
        // Corner size is given in percent of the button's size
        shape = RoundedCornerShape(cornerPercent),
        border = BorderStroke(1.dp, colorResource(id = borderColor))
    ) {
        // The label color is resolved separately from the border color, so the two can differ.
        Text(
            text = text,
            color = colorResource(id = textColor)
        )
    }
}
