package config

import alraro.esaad.ae.esaad_alraro.utils.ClibController
import app.auth3.EnvironmentConfig

/** Keys of the app-auth call, from the native library (its AES key is the app-auth secret). */
object ApiConstants {
    val appAuthApiSecret: String by lazy { ClibController.getAppAuthSecretKey(EnvironmentConfig.environment) }
}
