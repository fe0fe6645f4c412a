package app.snackbar

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import alraro.esaad.ae.esaad_alraro.R

/** The error snackbar shown from this view; a centred one keeps clear of the top edge; a warning one is amber. */
fun View.showError(message: String, isCentered: Boolean = false, isWarning: Boolean = false) =
    if (isWarning) showWarning(message, false) else SnackbarUtils.showError(this, message, topMargin = isCentered)

/** The success snackbar shown from this view; a warning one is amber, with the timer's bar. */
fun View.showSuccess(message: String, isWarning: Boolean = false) =
    if (isWarning) showWarning(message, true) else SnackbarUtils.showSuccess(this, message)

/** The warning style (account details' messages): amber, with the warning icon. */
private fun View.showWarning(message: String, showIndicator: Boolean) = SnackbarUtils.showSnackbar(this, message,
    context.getColor(R.color.color_orange_a65f00), AppCompatResources.getDrawable(context, R.drawable.ic_warning), showIndicator,
    topMargin = false, bottom = false)
