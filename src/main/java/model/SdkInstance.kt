package model

import core.async.TaskQueue
import logging.Logger

/**
 * One SDK instance: its init config, its logger and the task handler its jobs run on.
 */
class SdkInstance(val initConfig: InitConfig) {

    val instanceMeta = InstanceMeta(initConfig.appId)

    val logger = Logger()

    val taskHandler = TaskQueue(logger)

    /** What the SDK's server allows this account; all on until it says otherwise. */
    val remoteConfig = SdkRemoteConfig()
}

class InstanceMeta(val instanceId: String)

class SdkRemoteConfig {

    /** The server's kill switch for the whole SDK. */
    var isEnabledRemotely = true

    val cardsConfig = CardsConfig()
}

class CardsConfig {
    var isEnabled = true
}
