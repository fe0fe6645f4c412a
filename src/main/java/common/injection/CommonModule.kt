package common.injection

/** The Hilt module of the common repository; it holds no state (its provider is CommonProviders). */
class CommonModule
