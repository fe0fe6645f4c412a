/*
 * Turns campaign JSON into card objects in stages: parseCards builds CardPayload from a raw
 * JSONArray, toCardEntity turns a payload into a storable CardEntity, toCardEntities maps stored
 * entities to CardMeta, and toCardModels turns CardMeta into Card once its template parses. Each
 * list method wraps the building of one item in try/catch, logs a failure through the shared
 * logger at level 1, drops that item and keeps going. The private JSONObject extensions read
 * display controls, user activity and template data, and use -1 to mean a time or limit is not
 * set. computeExpireAt combines display controls with delivery and seen times to give the stored
 * deletion time.
 */
package cards.parser

import utils.TimeUtils
import logging.Logger
import core.toMap
import cards.parser.TemplateWrapper as TemplateParser
import of.CardEntity
import of.CardMeta
import of.CardPayload
import of.UserActivity
import org.json.JSONArray
import org.json.JSONObject
import cards2.CampaignState
import cards2.Card
import cards2.DisplayControl
import cards2.MetaData
import cards2.Showtime
import cards2.Template
import cards2.Visibility
import types.TemplateType

class CardParser(private val logger: Logger) {

    /**
     * Prefix of every log message here; JsonToMapMessage and TemplateFromMetaMessage read it to
     * build their text.
     */
    val logTag = "CardsCore_2.0.0_CardParser"

    fun parseCards(campaignList: JSONArray): ArrayList<CardPayload> {
        val cards = ArrayList<CardPayload>()

        for (index in 0 until campaignList.length()) {
            val cardJson = campaignList.getJSONObject(index)
            // "id" and "display_controls" are required, so their absence throws into the catch;
            // "user_activity" is optional, because optJSONObject gives null and parseUserActivity
            // handles null with defaults.
            val card = try {
                CardPayload(
                    id = cardJson.getString("id"),
                    userActivity = cardJson.optJSONObject("user_activity")
                        .parseUserActivity(),
                    displayControl = cardJson.getJSONObject("display_controls")
                        .parseDisplayControls(),
                    campaignPayload = cardJson
                )
            } catch (exception: Exception) {
                logger.log(1, exception, CardParseErrorMessage(this))
                null
            }
            // A failed entry yields null and is skipped, so the result can be shorter than the
            // input and its indices need not match.
            if (card != null) cards.add(card)
        }
        return cards
    }

    fun toCardEntities(payloads: List<CardEntity>): ArrayList<CardMeta> {
        val entities = arrayListOf<CardMeta>()
        // Display controls are parsed again from the stored campaign payload on each call rather
        // than read from the entity.
        payloads.forEach { cardEntity ->
            val entity = try {
                CardMeta(
                    id = cardEntity.id,
                    cardId = cardEntity.cardId,
                    category = cardEntity.category,
                    isPinned = cardEntity.isPinned,
                    campaignState = cardEntity.campaignState,
                    deletionTime = cardEntity.deletionTime,
                    displayControl = cardEntity.campaignPayload.getJSONObject("display_controls")
                        .parseDisplayControls(),
                    metaData = with(cardEntity.campaignPayload) {
                        // A payload without "meta_data" gets an empty map instead of throwing, so
                        // the entity is still kept.
                        if (has("meta_data").not()) return@with emptyMap()
                        getJSONObject("meta_data").toMap()
                    },
                    isNewCard = cardEntity.isNewCard,
                    updatedTime = cardEntity.updatedTime,
                    campaignPayload = cardEntity.campaignPayload
                )
            } catch (exception: Exception) {
                logger.log(1, exception, CardEntityErrorMessage(this))
                null
            }
            if (entity != null) entities.add(entity)
        }
        return entities
    }

    fun toCardModels(entities: List<CardMeta>): ArrayList<Card> {
        val cards = arrayListOf<Card>()
        entities.forEach { cardMeta ->
            val campaign = try {
                // A missing "template_data" throws into the catch below; a null from parseTemplate
                // means it already logged its own failure, and the card is dropped here without a
                // second log.
                val template = cardMeta.campaignPayload.getJSONObject("template_data").parseTemplate()
                if (template == null) {
                    null
                } else {
                    Card(
                        id = cardMeta.id,
                        cardId = cardMeta.cardId,
                        category = cardMeta.category,
                        template = template,
                        metaData = MetaData(
                            isPinned = cardMeta.isPinned,
                            campaignState = cardMeta.campaignState,
                            deletionTime = cardMeta.deletionTime,
                            displayControl = cardMeta.displayControl,
                            metaData = cardMeta.metaData,
                            isNewCard = cardMeta.isNewCard,
                            updatedTime = cardMeta.updatedTime,
                            campaignPayload = cardMeta.campaignPayload
                        )
                    )
                }
            } catch (exception: Exception) {
                logger.log(1, exception, TemplateFromMetaMessage(this))
                null
            }
            if (campaign != null) cards.add(campaign)
        }
        return cards
    }

    /**
     * Returns null if any required field is missing or invalid; skipTrackingId names one
     * show-count entry left out of the total.
     */
    fun toCardEntity(cardPayload: CardPayload, skipTrackingId: String?): CardEntity? {
        val userActivity = cardPayload.userActivity
        val campaignPayload = cardPayload.campaignPayload

        return with(userActivity) {
            try {
                // localShowCount starts at 0 for a fresh entity, and firstReceived copies
                // firstDelivered, which holds the current time in seconds if the payload had none.
                val campaignState = CampaignState(
                    isClicked = isClicked,
                    firstReceived = firstDelivered,
                    firstSeen = firstSeen,
                    totalShowCount = cardPayload.sumShowCountsExcept(skipTrackingId),
                    localShowCount = 0
                )
                // "status" is uppercased and matched to a Visibility constant, so an unknown value
                // throws and the method returns null; "updated_at" is required, category defaults
                // to "" and priority to 0. campaignState must be built first because deletionTime
                // is computed from it.
                CardEntity(
                    id = -1,
                    cardId = cardPayload.id,
                    status = Visibility.valueOf(
                        campaignPayload.getString("status").uppercase()
                    ),
                    category = campaignPayload.optString("category", ""),
                    updatedTime = campaignPayload.getLong("updated_at"),
                    isPinned = cardPayload.displayControl.isPinned,
                    campaignPayload = campaignPayload,
                    campaignState = campaignState,
                    deletionTime = cardPayload.displayControl.computeExpireAt(
                        userActivity,
                        campaignState
                    ),
                    isNewCard = true,
                    isExpired = false,
                    priority = campaignPayload.optInt("priority", 0)
                )
            } catch (exception: Exception) {
                logger.log(1, exception) { "$logTag cardDataToCardModel() : " }
                null
            }
        }
    }

    /**
     * Every limit defaults to -1 and pinning to false; "show_time" is optional, but when present
     * both "start_time" and "end_time" must exist or getString throws.
     */
    private fun JSONObject.parseDisplayControls(): DisplayControl {
        val expireAt = optLong("expire_at", -1)
        val expireAfterSeen = optLong("expire_after_seen", -1)
        val expireAfterDelivered = optLong("expire_after_delivered", -1)
        val maxTimesToShow = optLong("max_times_to_show", -1)
        val isPinned = optBoolean("is_pin", false)
        val showTimeJson = optJSONObject("show_time")
        val showTime = if (showTimeJson == null) {
            Showtime("", "")
        } else {
            Showtime(showTimeJson.getString("start_time"), showTimeJson.getString("end_time"))
        }
        return DisplayControl(
            expireAt,
            expireAfterSeen,
            expireAfterDelivered,
            maxTimesToShow,
            isPinned,
            showTime
        )
    }

    // Absolute expiry time of the card, or -1 when it has none.
    internal fun DisplayControl.computeExpireAt(
        userActivity: UserActivity,
        campaignState: CampaignState
    ): Long {
        // With no expiry rule at all, the card never expires. Otherwise an absolute expireAt wins
        // over expireAfterDelivered, which wins over expireAfterSeen.
        if (expireAt == -1L && expireAfterDelivered == -1L && expireAfterSeen == -1L) return -1
        if (expireAt != -1L) return expireAt
        if (expireAfterDelivered != -1L) {
            // A -1 delivery time falls back to campaignState.firstReceived. Example:
            // expireAfterDelivered 3600 and firstDelivered 1000 give 4600.
            val firstDelivered = if (userActivity.firstDelivered == -1L) {
                campaignState.firstReceived
            } else {
                userActivity.firstDelivered
            }
            return firstDelivered + expireAfterDelivered
        }
        if (expireAfterSeen != -1L) {
            val firstSeen = if (userActivity.firstSeen == -1L) {
                campaignState.firstSeen
            } else {
                userActivity.firstSeen
            }
            // A card not yet seen gets no expiry yet. Example: firstSeen 500 with expireAfterSeen
            // 60 gives 560.
            if (firstSeen == -1L) return -1
            return firstSeen + expireAfterSeen
        }
        return -1
    }

    private fun JSONObject.parseTemplate(): Template? {
        // The wrapper takes this JSON and the logger and exposes the template JSON that is read
        // below.
        val templateParser = TemplateParser(this, logger)
        val templateJson = templateParser.templateJson
        return try {
            // The type string is uppercased and matched to TemplateType, so an unknown type throws
            // and the method returns null.
            val type = TemplateType.valueOf(templateJson.getString("type").uppercase())
            val containers = templateParser.parseContainers(templateJson.getJSONArray("containers"))
            val kvPairs = templateJson.optJSONObject("kvPairs").toMap().toMutableMap()
            Template(type, containers, kvPairs)
        } catch (exception: Exception) {
            // The failure is logged with the wrapper's logger and tag, and null tells toCardModels
            // to drop the card.
            templateParser.logger.log(1, exception) { "${templateParser.logTag} parseTemplate() : " }
            null
        }
    }

    /**
     * A missing "user_activity" gives empty counts, not clicked, -1 for first seen and the current
     * time for first delivery.
     */
    private fun JSONObject?.parseUserActivity(): UserActivity {
        // Without user activity, the card is treated as delivered now, never seen and never
        // clicked.
        if (this == null) {
            return UserActivity(
                showCounts = emptyMap(),
                isClicked = false,
                firstSeen = -1,
                firstDelivered = TimeUtils.currentSeconds()
            )
        }

        // A missing "show_count" gives an empty map, and an empty object returns early without
        // presizing.
        val showCounts = optJSONObject("show_count")?.let { showCountObj ->
            if (showCountObj.length() == 0) return@let HashMap<String, Long>()
            val showCountsMap = HashMap<String, Long>(showCountObj.length())

            val keys = showCountObj.keys()
            // A value that is not a number stops the loop; it is logged and the entries read
            // before it are kept. Example: if "a":2 is read before "b":"x", the map holds only
            // a=2.
            try {
                keys.forEach { key ->
                    showCountsMap[key] = showCountObj.getLong(key)
                }
            } catch (exception: Exception) {
                logger.log(1, exception, JsonToMapMessage(this@CardParser))
            }

            showCountsMap
        } ?: HashMap<String, Long>()

        // first_delivered defaults to the current time in seconds, and first_seen to -1, meaning
        // not seen.
        return UserActivity(
            showCounts = showCounts,
            isClicked = this.optBoolean("is_clicked", false),
            firstSeen = this.optLong("first_seen", -1),
            firstDelivered = this.optLong("first_delivered", TimeUtils.currentSeconds())
        )
    }

    // Total show count over all entries except the one keyed by skipTrackingId.
    internal fun CardPayload.sumShowCountsExcept(skipTrackingId: String?): Long {
        var total: Long = 0
        // Keys are non-null Strings, so a null skipTrackingId sums every entry. Example: counts
        // a=3 and b=5 with "a" skipped give 5.
        for ((adId, count) in this.userActivity.showCounts) {
            if (adId != skipTrackingId) total += count
        }
        return total
    }
}
