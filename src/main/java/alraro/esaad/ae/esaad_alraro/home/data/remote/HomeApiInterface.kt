/*
 * Retrofit service with two suspending POST calls, home and section/items, each sending its map as
 * the body and returning the raw Response.
 */
package alraro.esaad.ae.esaad_alraro.home.data.remote

import api.ApiResponse
import home.sections.HomeData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

interface HomeApiInterface {

    @POST("home")
    suspend fun home(@Body params: HashMap<String, String>): Response<ApiResponse<HomeData>>

    /**
     * Takes Any values, unlike home, so callers can send non-string parameters.
     */
    @POST("section/items")
    suspend fun showAll(@Body params: HashMap<String, Any>): Response<ApiResponse<HomeData>>

}
