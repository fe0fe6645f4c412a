/*
 * Declares the app's server calls. Most take a HashMap of field names to values, and uploadFile
 * takes a MultipartBody. Each returns n0_2 or d_2 directly rather than through a callback.
 */
package app.api

import okhttp3.MultipartBody
import ws.d_2
import ws.n0_2

interface ApiService
{
    // @JvmSuppressWildcards keeps the map's Java type as HashMap<String, Object>.
    fun registerUser(data: HashMap<String, @JvmSuppressWildcards Any>): n0_2

    fun fetchUserData(data: HashMap<String, @JvmSuppressWildcards Any>): d_2

    fun updateProfile(data: HashMap<String, @JvmSuppressWildcards Any>): n0_2

    fun fetchSettings(param: HashMap<String, @JvmSuppressWildcards Any>): d_2

    fun submitForm(data: HashMap<String, @JvmSuppressWildcards Any>): n0_2

    fun uploadFile(file: MultipartBody): n0_2

    fun submitReport(data: HashMap<String, @JvmSuppressWildcards Any>): n0_2

    fun submitWithToken(
        data: HashMap<String, @JvmSuppressWildcards Any>,
        token: String?
    ): n0_2

    fun submitComplaint(data: HashMap<String, @JvmSuppressWildcards Any>): n0_2
}
