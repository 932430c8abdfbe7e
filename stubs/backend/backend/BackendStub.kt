// A small working replacement for the app's back end, which can't be had here: an HTTP server on this
// machine that serves the paths and query parameters of FoodPrinterInterface. Its users and orders are
// loaded from backend-data.json beside it (each order with a "state": new, current, accepted, finished
// or rejected) and then kept in memory.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

/**
 * Each request goes through answer, which logs it in requests, decodes the query, checks the u and
 * p parameters against users and picks a reply by method and path; reply always sends status 200
 * with a JSON body holding success and message, failures included. GET /order/new hands out each
 * new order at most once per server, and the callback and login calls change the in-memory order
 * or user.
 */
class BackendStub private constructor(port: Int) {
    private val data = BackendStub::class.java.getResourceAsStream("/backend-data.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    val users = data.getAsJsonArray("users").map { it.asJsonObject }
    val orders: MutableList<JsonObject> = data.getAsJsonArray("orders").map { it.asJsonObject }.toMutableList()
    /** The calls served so far, as "METHOD path". */
    val requests = mutableListOf<String>()
    private val handedOut = mutableSetOf<Int>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange -> exchange.use { reply(it, answer(it)) } }
        server.start()
    }

    fun stop() = server.stop(0)

    fun user(name: String): JsonObject? = users.firstOrNull { it["u"].asString == name }

    fun order(id: Int): JsonObject? = orders.firstOrNull { it["id"].asInt == id }

    private fun answer(exchange: HttpExchange): JsonObject {
        val call = exchange.requestMethod + " " + exchange.requestURI.path
        requests += call
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val user = user(query["u"] ?: "")
        if (user == null || user["p"].asString != query["p"]) return failure("Wrong user name or password")
        return when (call) {
            "GET /login" -> success().also { user.addProperty("fcm_token", query["fcm_token"]) }
            "GET /order/new" -> orders.firstOrNull { state(it) == "new" && handedOut.add(it["id"].asInt) }
                ?.let { success().apply { add("order", it) } } ?: failure("No new orders")
            "GET /list/orders/current" -> list("current", "accepted")
            "GET /list/orders/finished" -> list("finished")
            "GET /list/orders/rejected" -> list("rejected")
            "GET /order/detail" -> order(query["order_id"]?.toIntOrNull() ?: 0)
                ?.let { success().apply { add("order", it) } } ?: failure("Order not found")
            "POST /callback" -> callback(order(query["o"]?.toIntOrNull() ?: 0), query["ak"], query["m"] ?: "")
            else -> failure("Unknown call $call")
        }
    }

    private fun callback(order: JsonObject?, action: String?, message: String): JsonObject = when {
        order == null -> failure("Order not found")
        action == "accepted" -> success(ORDER_ACCEPTED).also { order.addProperty("state", "accepted") }
        action == "rejected" -> success(ORDER_REJECTED).also {
            order.addProperty("state", "rejected")
            order.addProperty("statusReason", message)
        }
        else -> failure("Unknown action $action")
    }

    private fun list(vararg states: String) = success().apply {
        add("orders", JsonArray().also { array -> orders.filter { state(it) in states }.forEach(array::add) })
    }

    private fun state(order: JsonObject) = order["state"].asString

    private fun success(message: String = "") = result(true, message)

    private fun failure(message: String) = result(false, message)

    private fun result(success: Boolean, message: String) = JsonObject().apply {
        addProperty("success", success)
        addProperty("message", message)
    }

    private fun reply(exchange: HttpExchange, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val ORDER_ACCEPTED = "Order accepted"
        const val ORDER_REJECTED = "Order rejected"

        /** Starts the server on this machine at the port of the app's base URL. */
        fun start(baseUrl: String) = BackendStub(URI(baseUrl).port)
    }
}
