/*
 * A single Runnable with two behaviors, selected by which constructor built it: sending a network
 * request through a dispatcher, or appending a message to a shared log buffer. The five fields are
 * untyped slots filled differently per mode and cast back in run. A constructor and its branch in
 * run must therefore agree on what each slot holds, or the casts fail.
 */
package network.retry

import android.content.Context
import android.net.ConnectivityManager
import com.google.crypto.tink.shaded.protobuf.k1_2
import logging.LogBuffer
import logging.LogLevel
import logs.remote.LogEntry
import logs.remote.RemoteMessage
import queue.RetryException
import request.NetworkRequest
import tasks.RequestTask

/**
 * Runnable with two modes: dispatching a network request (mode 0),
 * or appending a message to a [LogBuffer] (mode 1).
 */
class DispatchTask : Runnable {

    /**
     * 0 selects the network dispatch and 1 the log append; any value other than 0 takes the log
     * branch.
     */
    private val mode: Int
    private val owner: Any
    /**
     * Holds the retry count in mode 0 and the log level in mode 1.
     */
    private val number: Int
    private val subject: Any
    private val extra: Any?

    internal constructor(
        dispatcher: NetworkDispatcher,
        networkRequest: NetworkRequest,
        retryCount: Int,
        callback: Runnable
    ) {
        mode = 0
        owner = dispatcher
        subject = networkRequest
        number = retryCount
        extra = callback
    }

    internal constructor(
        logBuffer: LogBuffer,
        logLevel: Int,
        message: String,
        throwable: Throwable?
    ) {
        mode = 1
        owner = logBuffer
        number = logLevel
        subject = message
        extra = throwable
    }

    override fun run() {
        when (mode) {
            0 -> {
                val dispatcher = owner as NetworkDispatcher
                val networkRequest = subject as NetworkRequest
                val retryCount = number
                val callback = extra as Runnable
                val taskQueue = dispatcher.taskQueue

                try {
                    // The RequestTask is queued before the connectivity check, so it runs whether
                    // or not the request itself is sent.
                    taskQueue.execute(RequestTask(dispatcher.requestor, 11))

                    val systemService = dispatcher.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                    // if the network is not connected, queue a retry instead of sending
                    systemService.activeNetworkInfo?.takeIf {
                        it.isConnected
                    } ?: run {
                        // With no active network, or one that is not connected, a RetryRequest is
                        // queued with the unchanged retry count and the method returns early. The
                        // finally block still runs the callback.
                        taskQueue.execute(RetryRequest(dispatcher, networkRequest, retryCount))
                        return
                    }

                    dispatcher.send(networkRequest, retryCount)
                } catch (e: RetryException) {
                    // A RetryException reschedules the same request with the count raised by one;
                    // for example, a failure at count 0 schedules attempt 1.
                    dispatcher.retryScheduler.schedule(networkRequest, retryCount + 1)
                } finally {
                    // Runs after every outcome, including the early return and any exception not
                    // caught here.
                    callback.run()
                }
            }
            else -> {
                val logBuffer = owner as LogBuffer
                val logLevel = number
                val message = subject as String
                val throwable = extra as Throwable?

                synchronized(logBuffer.lock) {
                    try {
                        // Blank messages are dropped while the lock is held; return@synchronized
                        // leaves only the locked block.
                        if (message.isBlank()) return@synchronized
                        // A level with no entry in LogLevel.names is recorded as "verbose".
                        logBuffer.entries.add(
                            LogEntry(
                                LogLevel.names[logLevel] ?: "verbose",
                                k1_2.l(),
                                RemoteMessage(message, k1_2.w(throwable))
                            )
                        )
                        // The count is raised before the comparison and checked under the buffer's
                        // lock, so the append that brings it to 30 is the one that calls flush.
                        if (++logBuffer.count == 30) {
                            logBuffer.flush()
                        }
                    } catch (e: Exception) {
                        // failures while buffering a log entry are ignored
                    }
                }
            }
        }
    }
}
