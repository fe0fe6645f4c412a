/*
 * Fills a news card from the item passed to onRestoreState, because bind does nothing. The title
 * and description are converted from HTML to text, and a click passes the whole item to the
 * callback.
 */
package app.viewholders

import android.os.Parcelable
import app.common.BaseViewHolder
import app.ui.binding.NewsItemBinding
import app.ui.util.fromHtmlToText
import util.loadImageWithDefaults
import app.ui.util.setOnClick
import model.NewsStoriesData

class NewsViewHolder(
    private val binding: NewsItemBinding,
    private val onNewsClick: (tag: Any) -> Unit,
) : BaseViewHolder<NewsStoriesData>(binding.root) {

    override fun bind(position: Int, data: ArrayList<NewsStoriesData>) {}

    override fun onRestoreState(data: Parcelable?) {

        // The cast throws if data is null or is not a NewsStoriesData.
        val item = data as NewsStoriesData

        binding.apply {

            binding.ivBanner.loadImageWithDefaults(item.imageUrl ?: "")

            binding.tvDate.text = item.publishDate ?: ""

            binding.tvTitle.text = item.title?.fromHtmlToText() ?: ""

            binding.tvDescription.text = item.description?.fromHtmlToText() ?: ""

            root.setOnClick {
                onNewsClick(item)
            }
        }
    }
}
