package app.prompts

import android.content.DialogInterface
import app.common.BaseFragment
/* with the PDF viewer, when it joins:
import app.ui3.Runner
import com.rajat.pdfviewer.PdfViewerActivity
*/
import alraro.esaad.ae.esaad_alraro.R

/**
 * context is cast by action, so a caller must pass a PdfViewerActivity for action 0 and a
 * BaseFragment otherwise, or onClick throws ClassCastException.
 */
class DialogClickListener(
    private val context: Any,
    private val action: Int
) : DialogInterface.OnClickListener {

    // Action 0 belongs to the PDF viewer; any other value leads back to sign-in.
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            /* with the PDF viewer, when it joins:
            0 -> {
                val activity = context as PdfViewerActivity
                activity.runOnUiThread(Runner(activity, 1))
            }
            */
            else -> {
                val fragment = context as BaseFragment<*>
                // The dialog is dismissed before navigating so it does not stay over the sign-in
                // screen.
                dialog.dismiss()
                fragment.getNavController().navigate(R.id.action_global_signInFragment, null, null)
            }
        }
    }
}
