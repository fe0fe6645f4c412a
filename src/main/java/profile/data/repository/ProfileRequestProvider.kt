/*
 * Supplies, on each call, a new ApiRequest pairing the repository's profile API with these params.
 */
package profile.data.repository

import request.ApiRequest

class ProfileRequestProvider(
    val repository: ProfileRepositoryImpl,
    val params: HashMap<String, Any>
) : () -> ApiRequest {
    override fun invoke(): ApiRequest {
        return ApiRequest(repository.profileApi, params)
    }
}
