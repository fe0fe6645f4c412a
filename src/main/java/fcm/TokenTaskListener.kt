/*
 * Handles the result of an asynchronous push-token request. A failed task, a null or blank token,
 * and any Throwable thrown while handling it all lead to retryRegistration. Only a non-blank token
 * reaches registerToken.
 */
package fcm

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger

internal class TokenTaskListener(private val context: Context) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        try {
            if (task.isSuccessful.not()) {
                Logger.e(1, task.exception) { "FCM_7.0.0_TokenRegistrationHandler processTokenRegistrationResult() : Task<InstanceIdResult> failed. " }
                TokenRegistrationHandler.retryRegistration(context)
                return
            }
            // The result is read only after success is confirmed, because reading a failed task's
            // result throws.
            val token = task.result
            if (token == null || token.isBlank()) {
                TokenRegistrationHandler.retryRegistration(context)
                return
            }
            TokenRegistrationHandler.registerToken(context, token)
        } catch (t: Throwable) {
            Logger.e(1, t) { "FCM_7.0.0_TokenRegistrationHandler registerForPush() : " }
            TokenRegistrationHandler.retryRegistration(context)
        }
    }
}
