package profile.usecase

import profile.repository.ProfileRepository

/**
 * Same shape as HomeInteractor: it only holds the profile repository.
 */
class ProfileInteractor(val repository: ProfileRepository)
