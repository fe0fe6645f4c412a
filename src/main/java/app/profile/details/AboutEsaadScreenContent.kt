/*
 * Builds the About Esaad menu as a white column: a top bar whose back press goes to an
 * AboutRetryAction for the screen, a 24dp gap, then three tappable rows for About the Programme,
 * News and Success Stories. The three rows share one layout: a label that takes the free width, an
 * arrow icon at the end, and a bounded gray ripple drawn from an interaction source each row
 * remembers for itself. They differ only in their string and in the action object given to
 * onClick, each built from the same screen. The context is passed only to the About the Programme
 * action.
 */
package app.profile.details

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.loading.LoadingIndicator
import app.ui.loading.TopBar
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.AboutEsaadScreen

/**
 * Composable content for the About Esaad screen.
 * Displays menu items for About the Programme, News, and Success Stories.
 *
 * @param screen The AboutEsaadScreen instance for navigation
 * @param context The Android context passed to the About the Programme action
 */
@Composable
fun AboutEsaadScreenContent(
    screen: AboutEsaadScreen,
    context: Context
) {
    // This call runs on every composition of this function, not just the first, so each
    // recomposition calls showLoader again.
    LoadingIndicator.showLoader()

    // The column sets only a white background. Its width comes from the rows, and each row fills
    // the width offered by the parent.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.color_white_ffffff))
    ) {
        // The back press is handled by an AboutRetryAction built from the same screen, so the top
        // bar itself holds no navigation logic.
        TopBar(
            icon = R.drawable.ic_arrow_back_black,
            title = stringResource(R.string.about_esaad),
            showDivider = true,
            onBackPressed = AboutRetryAction(screen)
        )

        // This is a fixed 24dp gap between the top bar and the first menu row.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
        )

        // "About the Programme"
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 45.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = true,
                        color = colorResource(R.color.color_gray_888888)
                    ),
                    onClick = OpenWebViewAction(screen, context)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width left after the arrow is measured, which
            // pushes the arrow to the end edge. defaultMinSize keeps the row at least 45dp tall,
            // but the row grows if the label wraps.
            Text(
                text = stringResource(R.string.about_the_programme),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.dubai_regular)),
                    lineHeight = 20.sp
                )
            )

            // contentDescription is null because the arrow only decorates the row, so
            // accessibility services rely on the label text.
            Image(
                painter = painterResource(id = R.drawable.ic_menu_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
            )
        }

        // "News"
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 45.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = true,
                        color = colorResource(R.color.color_gray_888888)
                    ),
                    onClick = OpenNewsWithFlagAction(screen)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This row uses the same layout as the row above. Only its string and its onClick
            // action, an OpenNewsWithFlagAction, differ.
            Text(
                text = stringResource(R.string.news),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.dubai_regular)),
                    lineHeight = 20.sp
                )
            )

            // This trailing arrow matches the first row's icon and its 16dp end padding.
            Image(
                painter = painterResource(id = R.drawable.ic_menu_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
            )
        }

        // "Success Stories"
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 45.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(
                        bounded = true,
                        color = colorResource(R.color.color_gray_888888)
                    ),
                    onClick = OpenNewsWithoutFlagAction(screen)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Success Stories reuses the News row layout but passes OpenNewsWithoutFlagAction, so
            // the two rows differ only in which action object is built from the screen.
            Text(
                text = stringResource(R.string.success_stories),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.dubai_regular)),
                    lineHeight = 20.sp
                )
            )

            // The 16dp end padding matches the label's horizontal padding, so the text and the
            // icon keep the same inset from their row edges.
            Image(
                painter = painterResource(id = R.drawable.ic_menu_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
            )
        }
    }
}
