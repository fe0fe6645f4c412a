package datapoint

import org.json.JSONObject

/** One stored data point (an event or attribute) as it goes in a batch: its id, time and details. */
class DataPoint(val id: Long, val time: Long, val details: JSONObject)
