/*
 * Base holder that binds one position of a shared list; state restoring defaults to doing nothing.
 */
package app.common

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(position: Int, data: ArrayList<T>)
    open fun onRestoreState(parcelable: Parcelable?) {
    }
}
