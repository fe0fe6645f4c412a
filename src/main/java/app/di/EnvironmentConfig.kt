package app.di

/**
 * EnvironmentConfig
 *
 * Holds the build environment settings of the application.
 */
class EnvironmentConfig {
    /**
     * Compile-time constants shared across the app; environment is inlined wherever it is used, so
     * changing it needs a rebuild of the callers.
     */
    companion object {

        /**
         * Name of the environment the app is built for.
         */
        const val environment = "production"


        /**
         * Flag set for this environment.
         */
        val isEnabled = true

        val isLoggingEnabled = isEnabled


    }
}
