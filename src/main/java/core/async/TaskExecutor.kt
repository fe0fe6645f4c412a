package core.async

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds the executors on which tasks are run: a cached thread pool [cachedPool] and a
 * single-thread executor [singlePool].
 */
internal class TaskExecutor {

    /**
     * Each TaskExecutor creates its own cached and single-thread pools; this tag prefixes executor
     * logs.
     */
    val tag = "Core_AsyncHandler"

    /** Cached thread pool. */
    val cachedPool: ExecutorService = Executors.newCachedThreadPool()

    /** Single-thread executor. */
    val singlePool: ExecutorService = Executors.newSingleThreadExecutor()
}
