/*
 * Hands out one cached thread pool, created only when getExecutor is first called and shared after
 * that, plus a Handler bound to the main looper.
 */
package app.core.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object TaskExecutor {

    private val executorLazy = lazy {
        Executors.newCachedThreadPool()
    }

    val mainHandler = Handler(Looper.getMainLooper())

    fun getExecutor(): ExecutorService = executorLazy.value
}
