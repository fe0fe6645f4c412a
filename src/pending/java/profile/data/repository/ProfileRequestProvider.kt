package profile.data.repository

import request.ApiRequest

class ProfileRequestProvider(
    val repository: ProfileRepositoryImpl,
    val params: HashMap<String, Any>
) : () -> Any {
    /**
     * Builds a new ApiRequest on every call, pairing the profile API with these params.
     */
    override fun invoke(): Any {
        return ApiRequest(repository.profileApi, params)
    }
}
