/*
 * Closes the clicked dialog for any button, ignoring the which argument.
 */
package inapp.campaign2

import android.content.DialogInterface

internal class DismissDialogListener : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()
    }

}
