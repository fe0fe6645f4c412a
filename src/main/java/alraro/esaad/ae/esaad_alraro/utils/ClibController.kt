/*
 * Loads the app's native library once and exposes its configuration lookups as external functions.
 * The first access to the object runs the loader, so no native call can run before the library is
 * in memory. If loading fails, the object cannot initialize.
 */
package alraro.esaad.ae.esaad_alraro.utils

object ClibController {

    /**
     * System.loadLibrary throws if no matching library is found for the device's ABI.
     */
    init {
        System.loadLibrary("native_Esaad")
    }
    
    // Native methods implemented by the 'native_Esaad' library,
    // which is packaged with this application.
    external fun getX(): String
    external fun getBaseUrl(buildVariant: String): String
    external fun getSearchBaseUrl( buildVariant: String): String
    external fun getCCD( buildVariant: String): String
    external fun getLKS( buildVariant: String): String
    external fun getAppAuthAppIdentifier( key: String): String
    external fun getAppAuthSecretKey( key: String): String
    external fun getAppAuthAppBaseUrl( key: String): String
    external fun getHuaweiMapApiKey(): String
    external fun getSrcLocationKey(): String
    external fun getCaptchaUrl( buildVariant: String): String
    external fun getMoEngageKey( buildVariant: String): String
    external fun getReCaptchaInterface( buildVariant: String): String
    external fun getDE( key: String): String
    external fun getUAEPASSRedirectUrl( key: String): String

}
