package category.repository

import api.ApiResult
import app.merchant.CategoryListData
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

/**
 * The category calls the use case makes; each returns a cold Flow.
 */
interface CategoryRepository {
    fun getCategoryList(params: HashMap<String, String>): Flow<ApiResult<ArrayList<CategoryListData>>>
}
