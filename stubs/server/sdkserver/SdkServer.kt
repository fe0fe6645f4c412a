// Stand-in for the push and analytics SDK's server: takes the batches of data points (events, user
// attributes, the push-token event with the device's push id) the SDK sends, keeps what it got,
// answers the in-app campaign sync and each campaign's payload from its own (empty unless added)
// campaigns, answers the cards sync from its own cards (empty unless added; takes the stats and
// deletions the SDK sends), answers the push-amp sync with the pending pushes it holds (each once per
// device), issues request tokens, and can be told to refuse batches or card syncs.
// Run standalone: sdkserver.SdkServerKt [port] (default 8091) on 127.0.0.1.
package sdkserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class SdkServer(port: Int = 0) {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Every batch taken, as sent. */
    val batches = ArrayList<JSONObject>()

    /** In-app campaigns per app id (their meta, and under "payload" what the view engine draws), as the sync answers them. */
    val campaigns = HashMap<String, JSONArray>()

    /** Cards (campaign JSON, as the cards sync carries them) per app id. */
    val cards = HashMap<String, JSONArray>()

    /** The card stats and card deletions sent, as sent. */
    val cardReports = ArrayList<JSONObject>()

    /** How many card syncs were answered (refused ones too). */
    var cardSyncs = 0
        private set

    /** How many of the next card syncs to refuse (503). */
    @Volatile
    var refuseCardSyncs = 0

    /** How many in-app campaign syncs were asked for. */
    var campaignRequests = 0
        private set

    /** The in-app stats sent, as sent. */
    val inAppStats = ArrayList<JSONObject>()

    /** How many in-app campaign payloads were asked for. */
    var payloadRequests = 0
        private set

    /** Pending pushes (their data payloads) per app id, which the push-amp sync hands out once per device. */
    val pushAmpMessages = HashMap<String, JSONArray>()

    /** The devices (unique ids) each pending push went to, by campaign id. */
    private val pushAmpDelivered = HashMap<String, MutableSet<String>>()

    /** How many push-amp syncs were asked for. */
    var pushAmpSyncs = 0
        private set

    /** How many of the next batches to refuse (503). */
    @Volatile
    var refuseNext = 0

    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/v1/sdk/report/") { exchange ->
            val body = body(exchange)
            val lock = this as Object
            synchronized(lock) {
                if (refuseNext > 0) {
                    refuseNext--
                    lock.notifyAll()
                    reply(exchange, 503, JSONObject().put("result", "refused"))
                    return@createContext
                }
                batches.add(JSONObject(body).put("app_id", exchange.requestURI.path.substringAfterLast('/')))
                lock.notifyAll()
            }
            reply(exchange, 200, JSONObject().put("result", "success"))
        }
        server.createContext("/v1/sdk/inapp/") { exchange ->
            // {appId}/campaigns: the campaigns' meta; {appId}/campaigns/{id}: that campaign's payload (410 once it
            // is gone); {appId}/stats: the in-app stats the SDK sends, kept as sent.
            val parts = exchange.requestURI.path.removePrefix("/v1/sdk/inapp/").split('/')
            val requestBody = body(exchange)
            val lock = this as Object
            val (code, answer) = synchronized(lock) {
                val all = campaigns[parts[0]] ?: JSONArray()
                val list = (0 until all.length()).map { all.getJSONObject(it) }
                try {
                    if (parts[1] == "stats") {
                        inAppStats.add(JSONObject(requestBody).put("app_id", parts[0]))
                        200 to JSONObject().put("result", "success")
                    } else if (parts.size > 2) {
                        payloadRequests++
                        list.firstOrNull { it.getString("campaign_id") == parts[2] }?.let { 200 to it.getJSONObject("payload") }
                            ?: (410 to JSONObject().put("result", "gone"))
                    } else {
                        campaignRequests++
                        200 to JSONObject().put("campaigns", JSONArray(list.map { JSONObject(it.toString()).apply { remove("payload") } }))
                    }
                } finally {
                    lock.notifyAll()
                }
            }
            reply(exchange, code, answer)
        }
        server.createContext("/v1/sdk/cards/") { exchange ->
            val (appId, call) = exchange.requestURI.path.removePrefix("/v1/sdk/cards/").split('/')
            val body = JSONObject(body(exchange))
            val lock = this as Object
            val answer = synchronized(lock) {
                try {
                    when {
                        call != "sync" -> JSONObject().put("result", "success").also { cardReports.add(body.put("call", call)) }
                        refuseCardSyncs > 0 -> null.also { refuseCardSyncs-- }
                        else -> {
                            // The cards changed since the device's last sync, and those it does not hold.
                            val held = body.optJSONArray("card_ids") ?: JSONArray()
                            val heldIds = (0 until held.length()).map { held.getString(it) }.toSet()
                            val all = cards[appId] ?: JSONArray()
                            val changed = (0 until all.length()).map { all.getJSONObject(it) }.filter {
                                it.getLong("updated_at") > body.optLong("last_sync_time") || it.getString("id") !in heldIds
                            }
                            val categories = (0 until all.length()).map { all.getJSONObject(it).optString("category") }.distinct()
                            JSONObject().put("cards", JSONArray(changed)).put("categories", JSONArray(categories))
                        }
                    }
                } finally {
                    if (call == "sync") cardSyncs++
                    lock.notifyAll()
                }
            }
            if (answer == null) reply(exchange, 503, JSONObject().put("result", "refused")) else reply(exchange, 200, answer)
        }
        server.createContext("/v1/getAndroidInboxMessages") { exchange ->
            val appId = exchange.requestHeaders.getFirst("MOE-APPKEY") ?: ""
            val params = JSONObject(body(exchange)).getJSONObject("query_params")
            val uniqueId = params.getString("unique_id")
            val lock = this as Object
            val messages = synchronized(lock) {
                pushAmpSyncs++
                lock.notifyAll()
                val all = pushAmpMessages[appId] ?: JSONArray()
                (0 until all.length()).map { all.getJSONObject(it) }
                    .filter { pushAmpDelivered.getOrPut(it.getString("gcm_campaign_id")) { HashSet() }.add(uniqueId) }
                    .map { JSONObject().put("data", it) }
            }
            reply(exchange, 200, JSONObject().put("messagesInfo", JSONArray(messages)).put("on_app_open", params.optBoolean("on_app_open")))
        }
        server.createContext("/v1/sdk/authorize/") { exchange ->
            body(exchange)
            reply(exchange, 200, JSONObject().put("token", "token-" + System.nanoTime()))
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /** The data points of every batch taken, in order. */
    fun dataPoints(): List<JSONObject> = synchronized(this) {
        batches.flatMap { batch -> (0 until batch.getJSONArray("viewsInfo").length()).map { batch.getJSONArray("viewsInfo").getJSONObject(it) } }
    }

    /** Waits until [condition] holds, checked on each request taken and every 100 ms, or [timeoutMs] passed. */
    fun awaitUntil(timeoutMs: Long = 20000, condition: SdkServer.() -> Boolean): Boolean {
        val end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs)
        val lock = this as Object
        synchronized(lock) {
            while (!condition()) {
                val left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime())
                if (left <= 0) return false
                lock.wait(minOf(left, 100))
            }
        }
        return true
    }

    /** The request's body, unzipped when the SDK sent it gzip-encoded. */
    private fun body(exchange: HttpExchange): String {
        val bytes = exchange.requestBody.readBytes()
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding") == "gzip" && bytes.isNotEmpty()
        return (if (gzip) java.util.zip.GZIPInputStream(bytes.inputStream()) else bytes.inputStream()).bufferedReader().readText()
    }

    private fun reply(exchange: HttpExchange, code: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    val server = SdkServer(args.firstOrNull()?.toInt() ?: 8091).start()
    println("SDK server stand-in listening on ${server.url}")
}
