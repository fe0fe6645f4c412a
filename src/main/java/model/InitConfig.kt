/*
 * InitConfig creates each sub-config with its defaults and holds it in a val. The app changes a
 * setting by mutating that object, for example features.encryption.isEnabled = true, rather than
 * replacing it. Only dataCenter can be swapped whole.
 */
package model

import datacenter.DataCenter

/**
 * What the app passes when it initialises the SDK: its app id and the base URL of the SDK's server.
 */
class InitConfig(val appId: String, val serverUrl: String) {

    val push = PushConfig()

    val cardConfig = CardConfig()

    /** The SDK's server's data centre; [serverUrl], when set, is where its requests go. */
    var dataCenter = DataCenter.DATA_CENTER_1

    val features = Features()

    val network = NetworkConfig()
}

class CardConfig {

    /** How the cards inbox shows a card's time. */
    var dateFormat = "MMM dd, hh:mm a"
}

class PushConfig {

    /** When set, push tokens are neither stored nor sent. */
    var isRegistrationDisabled = false
}

/** The request features the app turns on: encrypted payloads and authorised requests (both off here). */
class Features {
    val encryption = FeatureConfig()
    val authorization = FeatureConfig()
}

class FeatureConfig {
    var isEnabled = false
}

class NetworkConfig {

    /** When off, a request that asks for it closes its connection afterwards. */
    var keepAlive = true
}
