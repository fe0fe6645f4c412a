package common.injection

import alraro.esaad.ae.esaad_alraro.common.data.remote.CommonApiInterface
import android.content.Context
import android.content.res.Resources
import app.common.data.CommonRepositoryImpl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import common.repository.CommonRepository

/** The @Provides body of CommonModule, as the view-model component calls it. */
object CommonProviders {
    @JvmStatic
    fun provideCommonRepository(
        module: CommonModule,
        api: CommonApiInterface,
        resources: Resources,
        locationProvider: FusedLocationProviderClient,
        settingsClient: SettingsClient,
        context: Context,
    ): CommonRepository = CommonRepositoryImpl(api, locationProvider, settingsClient, resources, context)
}
