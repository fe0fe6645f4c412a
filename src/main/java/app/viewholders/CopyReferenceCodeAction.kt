/*
 * Copies the transaction row's reference code text when invoked, then shows a success snackbar
 * anchored to that row's item view.
 */
package app.viewholders

import app.snackbar.SnackbarUtils
import app.ui.util.copyText
import alraro.esaad.ae.esaad_alraro.R

class CopyReferenceCodeAction(
    private val holder: TransactionViewHolder,
) : () -> Unit {

    override fun invoke() {
        holder.binding.tvReferenceCode.copyText()
        val view = holder.itemView
        SnackbarUtils.showSuccess(
            view,
            view.context.getString(R.string.reference_code_copied),
        )
    }

}
