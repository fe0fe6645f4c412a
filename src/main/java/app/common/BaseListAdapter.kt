package app.common

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose item count always follows the items list, so subclasses only fill that
 * list.
 */
abstract class BaseListAdapter<T>(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<T>()
    /** Every item loaded so far, beside the items shown (the screens fill both). */
    val allItems = ArrayList<T>()

    override fun getItemCount(): Int {
        return items.size
    }

}
