package app.profile.di

/** The Hilt module of the profile repository; it holds no state (its provider is ProfileProviders). */
class ProfileModule
