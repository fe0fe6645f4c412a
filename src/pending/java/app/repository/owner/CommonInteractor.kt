package app.repository.owner

import app.profile.api.ProfileApiInterface2

/**
 * Same shape as CommonUseCase: it only holds the profile API.
 */
class CommonInteractor(val commonRepository: ProfileApiInterface2)
