package auth.injection

/** The Hilt module of the auth repository; it holds no state (its provider is AuthUseCaseFactory). */
class AuthModule
