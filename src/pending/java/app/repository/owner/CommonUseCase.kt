package app.repository.owner

import app.profile.api.ProfileApiInterface2

/**
 * Holds the profile API and exposes it publicly as commonRepository.
 */
class CommonUseCase(val commonRepository: ProfileApiInterface2)
