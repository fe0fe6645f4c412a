/*
 * Compile-time flags: debug off, environment copied from app.di.EnvironmentConfig.
 */
package app.config

/**
 * Build settings of the app: a release build of the production environment.
 */
object AppConfig {
    const val isDebug = false
    const val environment = app.di.EnvironmentConfig.environment
}
