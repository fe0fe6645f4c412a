package app.snackbar

import android.view.View

/** The error snackbar shown from this view; a centred one keeps clear of the top edge. */
fun View.showError(message: String, isCentered: Boolean = false) =
    SnackbarUtils.showError(this, message, topMargin = isCentered)

/** The success snackbar shown from this view. */
fun View.showSuccess(message: String) = SnackbarUtils.showSuccess(this, message)
