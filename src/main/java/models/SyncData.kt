package models

import of.CardPayload
import org.json.JSONArray

/** The answer of a cards sync. */
class SyncData(
    val cardPayloads: List<CardPayload>,
    val syncInterval: SyncInterval?,
    val isDeletionRequired: Boolean,
    val cardIds: List<String>,
    val categories: JSONArray
)
