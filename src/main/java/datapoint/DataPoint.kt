package datapoint

import org.json.JSONObject

/** One stored data point (an event or attribute) as it goes in a batch: its details. */
class DataPoint(val details: JSONObject)
