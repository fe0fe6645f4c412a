package app.common

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose item count always follows the protected items list, so subclasses only fill that
 * list.
 */
abstract class BaseListAdapter<T, H : RecyclerView.ViewHolder>(val context: Context) : RecyclerView.Adapter<H>() {

    protected val items = ArrayList<T>()

    override fun getItemCount(): Int {
        return items.size
    }

}
