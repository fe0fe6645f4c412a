package model

/**
 * What the app passes when it initialises the SDK: its app id and the base URL of the SDK's server.
 */
class InitConfig(val appId: String, val serverUrl: String) {

    val push = PushConfig()

    val cardConfig = CardConfig()
}

class CardConfig {

    /** How the cards inbox shows a card's time. */
    var dateFormat = "MMM dd, hh:mm a"
}

class PushConfig {

    /** When set, push tokens are neither stored nor sent. */
    var isRegistrationDisabled = false
}
