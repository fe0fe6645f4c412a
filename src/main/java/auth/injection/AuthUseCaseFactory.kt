/*
 * Implements a javax.inject Provider whose get() resolves four injected providers and passes their
 * values, together with the held module, to a static builder that constructs an
 * AuthRepositoryImpl.
 */
package auth.injection

import android.content.Context
import android.content.res.Resources
import app.auth.AuthRepositoryImpl
import app.prefs.AppPreferences
import alraro.esaad.ae.esaad_alraro.authentication.data.remote.AuthApiInterface
import javax.inject.Provider

// Factory that builds the auth repository from the module and its provided dependencies.
class AuthUseCaseFactory(
    private val module: AuthModule,
    private val authApiInterfaceProvider: Provider<AuthApiInterface>,
    private val resourcesProvider: Provider<Resources>,
    private val appSharedStorageProvider: Provider<AppPreferences>,
    private val contextProvider: Provider<Context>
) : Provider<AuthRepositoryImpl> {

    /**
     * Each call reads every provider again and returns a new repository, so nothing is cached at
     * this level.
     */
    override fun get(): AuthRepositoryImpl {

        val authApiInterface = authApiInterfaceProvider.get()
        val resources = resourcesProvider.get()
        val appSharedStorage = appSharedStorageProvider.get()
        val context = contextProvider.get()

        return provideAuthUseCase(
            module = module,
            authApiInterface = authApiInterface,
            resources = resources,
            appSharedStorage = appSharedStorage,
            context = context
        )
    }

    companion object {
        @JvmStatic
        fun provideAuthUseCase(
            module: AuthModule,
            authApiInterface: AuthApiInterface,
            resources: Resources,
            appSharedStorage: AppPreferences,
            context: Context
        ): AuthRepositoryImpl {
            // Argument order must match AuthRepositoryImpl's constructor: API interface,
            // resources, preferences, then context.
            return AuthRepositoryImpl(
                authApiInterface,
                resources,
                appSharedStorage,
                context
            )
        }
    }
}
