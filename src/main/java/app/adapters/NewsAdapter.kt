/*
 * Shows paged news stories with PagingDataAdapter. The adapter takes pages from a PagingData
 * stream and uses NewsDiffCallback to decide which rows changed. Rows are NewsViewHolder instances
 * that report taps through onNewsClick. Unlike the list adapters, binding passes a single story to
 * onRestoreState.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseViewHolder
import app.ui.binding.NewsItemBinding
import app.viewholders.NewsViewHolder
import alraro.esaad.ae.esaad_alraro.R
import model.NewsStoriesData

class NewsAdapter(
    context: Context, private val onNewsClick: (model: Any) -> Unit
) : PagingDataAdapter<NewsStoriesData, RecyclerView.ViewHolder>(NewsDiffCallback()) {

    class NewsDiffCallback : DiffUtil.ItemCallback<NewsStoriesData>() {
        override fun areItemsTheSame(
            oldItem: NewsStoriesData,
            newItem: NewsStoriesData
        ): Boolean {
            // A story keeps its id when it is edited, so the id tells whether it is the same item.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: NewsStoriesData,
            newItem: NewsStoriesData
        ): Boolean {
            // Any changed field makes the row rebind.
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val newsViewHolder = holder as BaseViewHolder<NewsStoriesData>
        // getItem returns null for a placeholder that is not loaded yet. Such a row is left as it
        // was until its story arrives and the adapter rebinds it.
        getItem(position)?.let {
            newsViewHolder.onRestoreState(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToParent false and then wrapped by NewsItemBinding.bind, because the
        // RecyclerView attaches each row itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        val binding = NewsItemBinding.bind(view)
        return NewsViewHolder(binding, onNewsClick)

    }
}
