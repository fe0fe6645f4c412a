/*
 * Groups a batch's id, request time, device preferences and integrations.
 */
package payload

import model.DevicePreferences
import model.Integration

class BatchDetails(
    val batchId: String,
    val requestTime: String,
    val devicePreferences: DevicePreferences,
    val integrations: List<Integration>
)
