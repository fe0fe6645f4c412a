package homedomain

import home.domain.HomeRepository

/**
 * Same shape as CommonUseCase: it only holds the home repository.
 */
class HomeInteractor(val repository: HomeRepository)
