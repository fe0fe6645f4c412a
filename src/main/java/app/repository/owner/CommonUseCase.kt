package app.repository.owner

import api.ApiResult
import app.account.model.UserProfile
import common.repository.CommonRepository
import kotlinx.coroutines.flow.Flow

/**
 * Holds the common repository and exposes it publicly as repository.
 */
class CommonUseCase(val repository: CommonRepository) {
    fun getAppApiKeyUseCase(params: HashMap<String, String>) = repository.getAppApiKey(params)

    fun getContacts() = repository.getCurrentLocation()

    /** update/user: the flow's Success carries the updated UserProfile. */
    @Suppress("UNCHECKED_CAST")
    fun updateUserProfileUseCase(params: HashMap<String, Any>) = repository.updateUser(params) as Flow<ApiResult<UserProfile>>

    /** filters: the filter sections for the outlet list, map and search. */
    fun filtersListUseCase(params: HashMap<String, Any>) = repository.filtersList(params)
}
