/*
 * Declares a Retrofit GET call that loads a ProfileResponse from a URL passed in on each call.
 */
package ae.belvatro.libraryuaepass.business.profile

import response.ProfileResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface UAEPassProfileInterface {

@GET
fun getProfile(@Url url: String): Call<ProfileResponse>

}
