/*
 * Bundles data points with their shared event metadata and SDK identifiers.
 */
package payload

import datapoint.DataPoint

class DataBatch(
    val dataPoints: List<DataPoint>,
    val batchMeta: EventPayloadMeta,
    val sdkIdentifiers: SdkIdentifiers
)
