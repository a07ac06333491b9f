/*
 * Stand-in for the app's backend server, which cannot be had here. A small JSON-over-HTTP server on
 * loopback that answers only the calls the app makes, computing each answer from its data file
 * (backend-data.json beside it) and from what the app sent: renewal requests and the timezone change
 * are kept in memory for as long as it runs.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate

class BackendServer(port: Int, dataFile: File = File("stubs/test/backend/backend-data.json")) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The app config: tests may change it before the app reads it. */
    val config: JsonObject = data["config"].asJsonObject
    val renewalRequests = mutableListOf<JsonObject>()
    var timezone: String = data["user_timezone"].asString
        private set

    private class Refused(val reason: String) : Exception(reason)

    init {
        server.createContext("/") { exchange ->
            val (status, answer) = try {
                200 to answer(exchange.requestMethod, exchange.requestURI.path.trimStart('/'), exchange)
            } catch (refused: Refused) {
                400 to JsonObject().apply { addProperty("success", false); addProperty("message", refused.reason) }
            } catch (unknown: NoSuchElementException) {
                404 to JsonObject().apply { addProperty("success", false); addProperty("message", "not found") }
            }
            val bytes = Gson().toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(method: String, path: String, exchange: HttpExchange): JsonElement = when {
        method == "GET" && path == "config" -> config
        method == "GET" && path == "states" -> data["states"]
        method == "GET" && path == "vehicles" -> JsonArray().apply { vehicles().forEach { add(it) } }
        method == "GET" && path == "vehicles/expiring" -> JsonObject().apply {
            add("expired_vehicles_ids", ids(vehicles().filter { it["is_expired"].asBoolean }))
            add("expiring_next_week_ids", ids(vehicles().filter { it["is_expiring"].asBoolean }))
        }
        method == "GET" && path.matches(Regex("vehicles/\\w+/distance")) -> JsonObject().apply {
            addProperty("distance", vehicle(path.split("/")[1])["distance_km"].asString)
        }
        method == "GET" && path == "cards" -> JsonArray().apply {
            exchange.requestURI.query.removePrefix("vehicle_ids=").split(",").forEach { id ->
                val vehicle = vehicle(id)
                add(JsonObject().apply {
                    listOf("unique_id", "vehicle_number", "expiry_date", "renewal_status").forEach { add(it, vehicle[it]) }
                })
            }
        }
        method == "POST" && path == "renewals" -> renew(body(exchange))
        method == "POST" && path == "user/timezone" -> {
            timezone = required(body(exchange), "timezone").asString
            JsonObject().apply { addProperty("success", true); addProperty("message", "Timezone changed to $timezone") }
        }
        else -> throw NoSuchElementException(path)
    }

    /**
     * Expiry comes from each vehicle's expiry_days (days from today): past is expired, within a
     * week is expiring. A vehicle named in a renewal request reports renewal status 0.
     */
    private fun vehicles(): List<JsonObject> = data["vehicles"].asJsonArray.map { stored ->
        stored.asJsonObject.deepCopy().apply {
            val days = remove("expiry_days").asLong
            addProperty("expiry_date", LocalDate.now().plusDays(days).toString())
            addProperty("is_expired", days < 0)
            addProperty("is_expiring", days in 0..7)
            if (renewalRequests.any { request -> request["vehicle_ids"].asJsonArray.any { it.asString == this["unique_id"].asString } }) {
                addProperty("renewal_status", 0)
            }
        }
    }

    private fun vehicle(id: String) = vehicles().first { it["unique_id"].asString == id }

    private fun ids(vehicles: List<JsonObject>) = JsonArray().apply { vehicles.forEach { add(it["unique_id"].asLong) } }

    private fun renew(request: JsonObject): JsonObject {
        listOf("name", "country_code", "phone_number").forEach { required(request, it) }
        val ids = required(request, "vehicle_ids").asJsonArray
        if (ids.isEmpty) throw Refused("vehicle_ids is required")
        ids.forEach { id -> if (vehicles().none { it["unique_id"].asString == id.asString }) throw Refused("unknown vehicle $id") }
        renewalRequests.add(request)
        return JsonObject().apply {
            addProperty("success", true)
            addProperty("message", "Renewal requested for ${ids.size()} vehicle(s)")
        }
    }

    private fun required(request: JsonObject, field: String): JsonElement {
        val value = request[field]
        if (value == null || value.isJsonNull || (value.isJsonPrimitive && value.asString.isBlank())) throw Refused("$field is required")
        return value
    }

    private fun body(exchange: HttpExchange) = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
}
