package app.repository.owner

import common.repository.CommonRepository

/**
 * Same shape as CommonUseCase: it only holds the common repository.
 */
class CommonInteractor(val repository: CommonRepository)
