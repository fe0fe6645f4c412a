package category.repository

import api.ApiResult
import app.merchant.OutletListData
import kotlinx.coroutines.flow.Flow

/**
 * The category repository's calls (CategoryRepositoryImpl); each flow emits loading, then the result.
 */
interface CategoryRepository {
    fun getOutletList(params: HashMap<String, Any>): Flow<ApiResult<OutletListData>>
}
