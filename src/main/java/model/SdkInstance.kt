/*
 * Building an instance builds everything it owns from the config. Its instance id is the app id,
 * and the TaskQueue logs through the instance's own Logger, which starts at level 5 so every
 * message prints. remoteConfig starts with every switch on.
 */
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

    /** Whether request bodies go gzip-compressed. */
    val gzip = ModuleConfig()

    /** The push-amp module (pending pushes fetched from the server). */
    val pushAmpConfig = ModuleConfig()

    val intervals = SyncIntervals()
}

class CardsConfig {
    var isEnabled = true
}

class ModuleConfig {
    var isEnabled = true
}

class SyncIntervals {

    /** Milliseconds between two push-amp syncs. */
    var syncInterval = 15 * 60 * 1000L
}
