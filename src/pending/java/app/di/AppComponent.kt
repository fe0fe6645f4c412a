package app.di

import android.content.res.Resources

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.crypto.tink.shaded.protobuf.k1_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder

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
    val contextModule: wl.a_2
) : EsaadComponent() {
    override fun dataComponent(): DataComponentBuilder {
        return DataComponentBuilder(this)
    }

    override fun viewModelComponent(): ApplicationHolder {
        return ApplicationHolder(this)
    }

    /**
     * Injects the same cached preferences instance that the preferenceManager getter returns.
     */
    override fun injectApp(app: EsaadApp) {
        app.preferenceManager = this.preferenceManagerProvider.get()
    }

    override val preferenceManager: AppPreferences
        get() = preferenceManagerProvider.get()

    override val environment: hc.o0_2<*>
        get() {
            hc.v_2.c
            return hc.o0_2.j
        }

    private val self: AppComponent
        get() = this

    /**
     * Each provider is wrapped by zl.a_2.a around a SwitchingProvider id; the id must match the
     * branch in SwitchingProvider.get, or the wrong type is built and the unchecked cast fails
     * later.
     */
    val preferenceManagerProvider: kp.a_2<AppPreferences> =
        zl.a_2.a(SwitchingProvider(self, 0))

    val cacheStoreProvider: kp.a_2<ContextHolder> =
        zl.a_2.a(SwitchingProvider(self, 4))

    val okHttpClientProvider: kp.a_2<OkHttpClient> =
        zl.a_2.a(SwitchingProvider(self, 3))

    val gsonProvider: kp.a_2<Gson> =
        zl.a_2.a(SwitchingProvider(self, 5))

    val apiClientFactoryProvider: kp.a_2<RetrofitProvider> =
        zl.a_2.a(SwitchingProvider(self, 2))

    val retrofitProvider: kp.a_2<Retrofit> =
        zl.a_2.a(SwitchingProvider(self, 1))

    val resourcesProvider: kp.a_2<Resources> =
        zl.a_2.a(SwitchingProvider(self, 6))

    val fusedLocationClientProvider: kp.a_2<FusedLocationProviderClient> =
        zl.a_2.a(SwitchingProvider(self, 7))

    val settingsClientProvider: kp.a_2<SettingsClient> =
        zl.a_2.a(SwitchingProvider(self, 8))

    /**
     * One class serves every binding by id, so the providers resolve each other lazily in get and
     * declaration order does not matter. The chain runs retrofit from factory 2, factory from
     * client 3 and gson 5, client from cache store 4, and cache store from preferences 0.
     */
    private class SwitchingProvider<T>(
        private val component: AppComponent,
        private val providerId: Int
    ) : kp.a_2<T> {

        override fun get(): T {
            return when (providerId) {
                0 -> AppPreferences() as T
                // bc.v_2.q is applied to the built value before it is handed out, as with the
                // context on the other branches.
                1 -> component.apiClientFactoryProvider.get().retrofit
                    .also { bc.v_2.q(it) } as T
                2 -> RetrofitProvider(
                    component.okHttpClientProvider.get(),
                    component.gsonProvider.get()
                ) as T

                3 -> OkHttpClientProvider.createClient(
                    component.appModule,
                    component.cacheStoreProvider.get()
                ) as T

                4 -> ContextHolder(
                    component.contextModule.a.also { bc.v_2.q(it) },
                    component.preferenceManagerProvider.get()
                ) as T

                // Flags are set on the builder before create; the built Gson keeps them.
                5 -> GsonBuilder().apply {
                    l = true
                    g = true
                    j = true
                }.create() as T

                6 -> k1_2.t(
                    component.contextModule
                        .a
                ).also { bc.v_2.q(it) }.getResources() as T

                7 -> LocationServices.getFusedLocationProviderClient(
                    k1_2.t(component.contextModule.a).also { bc.v_2.q(it) }
                ) as T

                8 -> LocationServices.getSettingsClient(
                    k1_2.t(component.contextModule.a).also { bc.v_2.q(it) }
                ) as T

                else -> throw AssertionError(this.providerId)
            }
        }
    }
}
