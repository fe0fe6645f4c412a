/*
 * Compose content for the help and support screen: a white column with a back-arrow toolbar, a
 * 24dp gap and three tappable rows for FAQs, terms and conditions, and privacy policy. Each click,
 * including the toolbar's up action, goes to its own function object built around the screen, so
 * navigation logic lives outside this layout. The context field is passed only to those click
 * objects, which call getString outside composition, while the labels here use stringResource. The
 * class keeps no state of its own, and per-row interaction sources live in Compose through
 * remember.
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
import app.ui.loading.TopBar as AppToolbar
import app.ui.loading.LoadingIndicator
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.HelpAndSupportScreen

/** @noinspection FunctionName*/
class HelpAndSupportContent(
    private val screen: HelpAndSupportScreen, private val context: Context
) {
    /**
     * Draws the help and support menu with three clickable rows.
     */
    @Composable
    operator fun invoke() {
            LoadingIndicator.showLoader()
            // The white background sits on the column itself, and the column has no size modifier,
            // so the background covers only the height its children measure to.
            Column(modifier = Modifier.background(colorResource(R.color.color_white_ffffff))) {
                // The toolbar takes positional arguments: the back-arrow drawable, the localized
                // title, a boolean flag and the up-navigation callback built around the screen.
                AppToolbar(
                    R.drawable.ic_arrow_back_black,
                    stringResource(R.string.help_and_support), true, HelpAndSupportNavigateUp(
                        screen
                    )
                )
                // Each of the three rows below uses the same modifier chain: full width, at least
                // 45dp tall, and clickable with its own remembered MutableInteractionSource and a
                // bounded gray ripple, so the press highlight stays inside the row and each row
                // tracks its presses on its own.
                Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
                // FAQs entry
                Row(
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 45.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(
                            bounded = true,
                            color = colorResource(R.color.color_gray_888888)
                        ),
                        onClick = HelpAndSupportOpenFaqs(screen, context)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the label all the width the arrow leaves, which pushes the
                    // arrow to the row's end, and the 16dp horizontal padding is applied inside
                    // that weighted slot.
                    Text(
                        text = stringResource(R.string.faqs),
                        modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.dubai_regular)),
                            lineHeight = 20.sp
                        )
                    )
                    // The arrow is decorative, so its contentDescription is null and accessibility
                    // services skip it, and only its 16dp end padding keeps it off the row edge.
                    Image(
                        painter = painterResource(R.drawable.ic_menu_arrow),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
                // Terms and conditions entry
                Row(
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 45.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(
                            bounded = true,
                            color = colorResource(R.color.color_gray_888888)
                        ),
                        onClick = TermsAndConditionsNavigation(
                            screen, context
                        )
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Labels share a 16sp size with a 20sp line height, and if a translated label
                    // wraps, the row grows past 45dp because that height is only a minimum.
                    Text(
                        text = stringResource(R.string.terms_and_conditions),
                        modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.dubai_regular)),
                            lineHeight = 20.sp
                        )
                    )
                    // This row's click goes to TermsAndConditionsNavigation, which opens the web
                    // view with the terms title and URL.
                    Image(
                        painter = painterResource(R.drawable.ic_menu_arrow),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
                // Privacy policy entry
                Row(
                    modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 45.dp).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(
                            bounded = true,
                            color = colorResource(R.color.color_gray_888888)
                        ),
                        onClick = PrivacyPolicyNavigation(screen, context)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The privacy row repeats the same layout, and its click action differs from
                    // the terms one only in the title and URL it puts in the bundle.
                    Text(
                        text = stringResource(R.string.privacy_policy),
                        modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.dubai_regular)),
                            lineHeight = 20.sp
                        )
                    )
                    // The rows have no dividers or spacing between them and stack directly in the
                    // column.
                    Image(
                        painter = painterResource(R.drawable.ic_menu_arrow),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp)
                    )
                }
            }
    }
}
