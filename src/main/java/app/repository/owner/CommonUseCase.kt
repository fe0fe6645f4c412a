package app.repository.owner

import common.repository.CommonRepository

/**
 * Holds the common repository and exposes it publicly as repository.
 */
class CommonUseCase(val repository: CommonRepository) {
    fun getAppApiKeyUseCase(params: HashMap<String, String>) = repository.getAppApiKey(params)

    fun getContacts() = repository.getCurrentLocation()
}
