package model

import core.async.TaskQueue
import logging.Logger

/**
 * One SDK instance: its init config, its logger and the task handler its jobs run on.
 */
class SdkInstance(val initConfig: InitConfig) {

    val logger = Logger()

    val taskHandler = TaskQueue(logger)
}
