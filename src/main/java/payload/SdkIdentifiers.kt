/*
 * Holds optional app and client ids plus a required SDK unique id.
 */
package payload

class SdkIdentifiers(
    val appId: String?,
    val clientId: String?,
    val sdkUniqueId: String
)
