/*
 * Supplies ProfileRepositoryImpl instances to javax.inject consumers. get() pulls one value from
 * each of its four Providers and passes them, with the module, to the static create. create builds
 * the repository from the API interface, resources, preferences and context.
 */
package app.profile.di

import android.content.Context
import android.content.res.Resources
import app.prefs.AppPreferences
import alraro.esaad.ae.esaad_alraro.profile.data.remote.ProfileApiInterface
import javax.inject.Provider
import profile.data.repository.ProfileRepositoryImpl

class ProfileProviders(
    private val module: ProfileModule,
    private val profileApiProvider: Provider<ProfileApiInterface>,
    private val resourcesProvider: Provider<Resources>,
    private val storageProvider: Provider<AppPreferences>,
    private val contextProvider: Provider<Context>
) : Provider<ProfileRepositoryImpl> {

    /**
     * Every call resolves each provider again and returns a newly constructed repository, so this
     * class never hands out a shared instance.
     */
    override fun get(): ProfileRepositoryImpl {
        return create(
            module,
            profileApiProvider.get(),
            resourcesProvider.get(),
            storageProvider.get(),
            contextProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            module: ProfileModule,
            profileApiInterface: ProfileApiInterface,
            resources: Resources,
            appSharedStorage: AppPreferences,
            context: Context
        ) = ProfileRepositoryImpl(profileApiInterface, resources, appSharedStorage, context)

    }
}
