/*
 * Each call builds a new HomeRepositoryImpl from the API, resources, preferences and context, in
 * that order. @JvmStatic lets Java code call it as a static method.
 */
package home.injection

import alraro.esaad.ae.esaad_alraro.home.data.remote.HomeApiInterface
import android.content.Context
import android.content.res.Resources
import app.prefs.AppPreferences
import home.domain.HomeRepository
import home.repository.HomeRepositoryImpl

/** The @Provides body of HomeModule, as the view-model component calls it. */
object HomeProviders {
    @JvmStatic
    fun provideHomeRepository(
        module: HomeModule,
        api: HomeApiInterface,
        resources: Resources,
        preferences: AppPreferences,
        context: Context,
    ): HomeRepository = HomeRepositoryImpl(api, resources, preferences, context)
}
