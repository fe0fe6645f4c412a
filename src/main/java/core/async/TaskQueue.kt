/*
 * Runs SDK jobs inside a wrapper that logs a failing job instead of throwing on the pool thread.
 * The wrapper also reports whether the pool accepted the job. submit and execute differ only in
 * which TaskExecutor pool they use.
 */
package core.async

import java.util.concurrent.RejectedExecutionException
import logging.Logger

/**
 * The SDK's task handler: submitted jobs run one after another on one thread, executed jobs and
 * runnables run at once on the cached pool.
 */
class TaskQueue(private val logger: Logger) {

    val tag = "Core_TaskHandler"

    internal val executor = TaskExecutor()

    internal fun submit(job: AsyncJob): Boolean {
        logger.log(message = QueueSubmitLog(this))
        return add(job) { executor.singlePool.submit(it) }
    }

    internal fun execute(job: AsyncJob): Boolean {
        logger.log(message = ExecuteLog(executor))
        return add(job) { executor.cachedPool.submit(it) }
    }

    fun execute(runnable: Runnable) {
        logger.log(message = ExecuteRunnableLog(this))
        // Not wrapped: an exception from the runnable is not caught here, and a rejection reaches
        // the caller.
        executor.cachedPool.submit(runnable)
    }

    /**
     * Returns false only when the pool rejects the runnable at submission. The "added" log comes
     * after the pool has accepted the job, so a quick job may already have finished by then.
     */
    private fun add(job: AsyncJob, start: (Runnable) -> Unit): Boolean {
        try {
            start(Runnable {
                try {
                    job.runnable.run()
                } catch (e: Throwable) {
                    // Any Throwable from the job ends here. The finally logs completion on success
                    // and on failure.
                    logger.log(1, e) { "$tag ${job.tag} : " }
                } finally {
                    logger.log(message = JobCompleteLog(this, job))
                }
            })
        } catch (e: RejectedExecutionException) {
            logger.log(1, e, JobRejectedLog(this, job))
            return false
        }
        logger.log(message = JobAddedLog(this, job))
        return true
    }
}
