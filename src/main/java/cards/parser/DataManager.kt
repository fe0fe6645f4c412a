package cards.parser

import model.SdkInstance

/** The instance and log tag of one card data job. */
class DataManager(val sdkInstance: SdkInstance) {
    val tag = "CardsCore_2.0.0_CardController"
}
