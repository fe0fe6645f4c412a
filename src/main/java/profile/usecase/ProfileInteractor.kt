package profile.usecase

import profile.repository.ProfileRepository

/**
 * Same shape as HomeInteractor: it only holds the profile repository.
 */
class ProfileInteractor(val repository: ProfileRepository) {
    /** The same repository under the name the view model's list calls use. */
    val profileRepository get() = repository
}
