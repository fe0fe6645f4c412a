/*
 * Declares the home data source: two calls, each returning a flow of ApiResult wrapping HomeData.
 */
package home.domain

import api.ApiResult
import home.sections.HomeData
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

interface HomeRepository {
    fun home(params: HashMap<String, String>): Flow<ApiResult<HomeData>>
    fun showAll(params: HashMap<String, Any>): Flow<ApiResult<HomeData>>
}
