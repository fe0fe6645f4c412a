package exceptions

/** A module was asked to work while the account or the SDK is disabled. */
class FeatureDisabledException(message: String) : Exception(message)
