/*
 * Function object that builds a new ApiRequest from the repository's profileApi and the stored
 * params each time it is invoked.
 */
package profile.data.repository

import request.ApiRequest

class ApiCallFactory(
	val repository: ProfileRepositoryImpl,
	val params: HashMap<String, Any>
) : () -> ApiRequest {
	override fun invoke() =
		ApiRequest(
			repository.profileApi,
			params,
			false
		)
}
