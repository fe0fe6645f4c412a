/*
 * Gson-mapped payload holding a titled list of news items with separate news and story counts, all
 * optional.
 */
package model

import com.google.gson.annotations.SerializedName

data class AllNewsStoriesData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("total_news") val totalNews: Int? = null,
    @SerializedName("total_stories") val totalStories: Int? = null,
    @SerializedName("news") val news: ArrayList<NewsStoriesData>? = null,
)
