/*
 * Builds a screen header: a 60 dp white row with an icon button and a bold 20 sp title, and an
 * optional divider below it. Pressing the icon calls onBackPressed. The icon resource id is passed
 * unchanged to CloseIconButton, which this file imports under the alias TopBarIcon.
 */
package app.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import alraro.esaad.ae.esaad_alraro.R
import app.ui.loading.CloseIconButton as TopBarIcon

@Composable
fun TopBar(
    icon: Int,
    title: String?,
    showDivider: Boolean = false,
    onBackPressed: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(colorResource(id = R.color.color_white_ffffff)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The click lambda only forwards to onBackPressed, so the caller decides what going
            // back means.
            TopBarIcon(Modifier.padding(start = 16.dp), icon) { onBackPressed() }
            // A null title is shown as empty text, so the row keeps the same layout whether or not
            // there is a title.
            Text(
                text = title ?: "",
                modifier = Modifier
                    .padding(horizontal = 12.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.color_black_333333),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.bukra_bold))
                )
            )
        }
        if (showDivider) {
            // Uses the Divider defaults, which add 16 dp of space above a 1 dp gray line.
            Divider()
        }
    }
}
