/*
 * A PagingSource keyed by item offset. Each load copies the caller's params before adding the
 * offset, so this class never changes the map it was given.
 */
package request

import alraro.esaad.ae.esaad_alraro.profile.data.remote.ProfileApiInterface
import androidx.paging.PagingSource
import androidx.paging.PagingState
import model.NewsStoriesData

/**
 * Pages of the news (news/all) or, with [isNews] false, the success stories (story/all): each load
 * sends [params] with the page's "offset"; the next page starts after the items received, and an
 * empty page ends the list. A failed call ends the load with the server's message.
 */
class ApiRequest(
    private val profileApi: ProfileApiInterface,
    private val params: HashMap<String, Any>,
    private val isNews: Boolean = true,
) : PagingSource<Int, NewsStoriesData>() {

    /**
     * Null refresh key, so a refresh always restarts from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, NewsStoriesData>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NewsStoriesData> {
        val offset = params.key ?: 0
        val body = HashMap(this.params).apply { put("offset", offset) }
        return try {
            val response = if (isNews) profileApi.getAllNews(body) else profileApi.getAllStories(body)
            val items = response.body()?.data?.news
            // A null body or a null news list counts as a failure, even on HTTP success.
            if (!response.isSuccessful || items == null) {
                // The server's own message is preferred; the HTTP status message is the fallback.
                LoadResult.Error(Exception(response.body()?.message ?: response.message()))
            } else {
                // There is no previous key, so the list pages forward only. For example, offset 20
                // with 10 items gives a next key of 30.
                LoadResult.Page(items, null, if (items.isEmpty()) null else offset + items.size)
            }
        } catch (e: Exception) {
            // An exception from the call becomes an error result instead of escaping the pager.
            LoadResult.Error(e)
        }
    }
}
