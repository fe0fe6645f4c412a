/*
 * Builds and caches the application-wide objects: preferences, HTTP client, Gson, Retrofit,
 * Resources and two location clients. Each provider field wraps a SwitchingProvider id in
 * DoubleCheck.provider, so the value is built on the first get and that same instance is returned
 * afterwards. SwitchingProvider.get turns an id into a construction and pulls its inputs from
 * sibling providers. So the first Retrofit request (id 1) builds RetrofitProvider (2), which
 * builds OkHttpClient (3) and Gson (5), and the client builds ContextHolder (4) and AppPreferences
 * (0). dataComponent and viewModelComponent hand this component to a new child object on every
 * call.
 */
package app.di

import android.content.Context
import android.content.res.Resources

import com.google.android.gms.location.FusedLocationProviderClient
import gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.common.collect.ImmutableSet
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

import alraro.esaad.ae.esaad_alraro.EsaadApp
import alraro.esaad.ae.esaad_alraro.EsaadComponent

import api.ContextHolder
import api.RetrofitProvider

import app.network.AppModule
import app.network.OkHttpClientProvider

import app.prefs.AppPreferences

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Application-wide dependency graph that creates and caches the shared singletons.
 */
class AppComponent(
    val appModule: AppModule,
    val contextModule: ApplicationContextModule
) : EsaadComponent() {
    override fun dataComponent(): DataComponentBuilder {
        return DataComponentBuilder(this)
    }

    override fun viewModelComponent(): ApplicationHolder {
        return ApplicationHolder(this)
    }

    /**
     * Assigns the cached AppPreferences, which is the same instance the preferenceManager property
     * returns, since both read preferencesManagerProvider.
     */
    override fun injectApp(app: EsaadApp) {
        app.preferenceManager = this.preferencesManagerProvider.get()
    }

    override val preferenceManager: AppPreferences
        get() = preferencesManagerProvider.get()

    /**
     * Returns an empty immutable set on every read.
     */
    override val environment: Set<Boolean>
        get() {
            return ImmutableSet.of()
        }

    private val self: AppComponent
        get() = this

    /**
     * Each provider is wrapped by DoubleCheck.provider around a SwitchingProvider id; the id must match the
     * branch in SwitchingProvider.get, or the wrong type is built and the unchecked cast fails
     * later.
     */
    @JvmField val preferencesManagerProvider: Provider<AppPreferences> =
        DoubleCheck.provider<AppPreferences>(SwitchingProvider(self, 0))

    /**
     * Providers are declared out of id order. This works because SwitchingProvider reads sibling
     * fields only at get time; a get run during construction would find later fields not yet
     * assigned.
     */
    val cacheStoreProvider: Provider<ContextHolder> =
        DoubleCheck.provider<ContextHolder>(SwitchingProvider(self, 4))

    val okHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider<OkHttpClient>(SwitchingProvider(self, 3))

    val gsonProvider: Provider<Gson> =
        DoubleCheck.provider<Gson>(SwitchingProvider(self, 5))

    val apiClientFactoryProvider: Provider<RetrofitProvider> =
        DoubleCheck.provider<RetrofitProvider>(SwitchingProvider(self, 2))

    val retrofitProvider: Provider<Retrofit> =
        DoubleCheck.provider<Retrofit>(SwitchingProvider(self, 1))

    val resourcesProvider: Provider<Resources> =
        DoubleCheck.provider<Resources>(SwitchingProvider(self, 6))

    val fusedLocationClientProvider: Provider<FusedLocationProviderClient> =
        DoubleCheck.provider<FusedLocationProviderClient>(SwitchingProvider(self, 7))

    val settingsClientProvider: Provider<SettingsClient> =
        DoubleCheck.provider<SettingsClient>(SwitchingProvider(self, 8))

    /**
     * One class serves every id; get builds a new object on each call, and caching comes only from
     * the DoubleCheck wrapper around it.
     */
    private class SwitchingProvider<T>(
        private val component: AppComponent,
        private val providerId: Int
    ) : Provider<T> {

        override fun get(): T {
            return when (providerId) {
                // Creates AppPreferences first, then backs it with private-mode SharedPreferences
                // opened under its own preferenceName.
                0 -> AppPreferences().apply { preferences = provideContext(component.contextModule).getSharedPreferences(preferenceName, Context.MODE_PRIVATE) } as T
                // checkNotNullFromProvides is applied to the built value before it is handed out, as with the
                // context on the other branches.
                1 -> component.apiClientFactoryProvider.get().retrofit
                    .also { checkNotNullFromProvides(it) } as T
                // Combines the cached client and Gson; id 1 reads retrofit from this object, so
                // Retrofit comes from whichever RetrofitProvider was cached.
                2 -> RetrofitProvider(
                    component.okHttpClientProvider.get(),
                    component.gsonProvider.get()
                ) as T

                3 -> OkHttpClientProvider.createClient(
                    component.appModule,
                    component.cacheStoreProvider.get()
                ) as T

                4 -> ContextHolder(
                    provideContext(component.contextModule).also { checkNotNullFromProvides(it) },
                    component.preferencesManagerProvider.get()
                ) as T

                // NaN and infinite numbers are written instead of rejected, null fields are kept
                // in the output, and maps with non-string keys are written as arrays of key-value
                // pairs.
                5 -> GsonBuilder().apply {
                    serializeSpecialFloatingPointValues()
                    serializeNulls()
                    enableComplexMapKeySerialization()
                }.create() as T

                // Resources come from the Application resolved from the context module's context,
                // not from any activity.
                6 -> Contexts.getApplication(
                    provideContext(component.contextModule)
                ).also { checkNotNullFromProvides(it) }.getResources() as T

                // Both location clients are bound to the Application instance rather than to an
                // activity.
                7 -> LocationServices.getFusedLocationProviderClient(
                    Contexts.getApplication(provideContext(component.contextModule)).also { checkNotNullFromProvides(it) }
                ) as T

                8 -> LocationServices.getSettingsClient(
                    Contexts.getApplication(provideContext(component.contextModule)).also { checkNotNullFromProvides(it) }
                ) as T

                else -> throw AssertionError(this.providerId)
            }
        }
    }
}
