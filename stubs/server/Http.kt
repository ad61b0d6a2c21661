/*
 * Stands in for the app's servers (see StandInServer.kt): the request and answer types, the route
 * table with {param} patterns and the JSON helpers every service file uses.
 */
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.net.URLDecoder

val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

class Request(
    val method: String,
    val host: String,
    val path: String,
    val query: Map<String, List<String>>,
    /** Header names in lower case. */
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    var params: Map<String, String> = emptyMap()

    fun p(name: String): String = params.getValue(name)
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qs(name: String): List<String> = query[name].orEmpty()
    fun qInt(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
    fun header(name: String): String? = headers[name.lowercase()]
    val text: String get() = String(body, Charsets.UTF_8)

    /** application/x-www-form-urlencoded body. */
    val form: Map<String, String> by lazy { parseQuery(text).mapValues { it.value.first() } }

    /** The JSON body, or JsonNull when there is none or it is not JSON. */
    val json: JsonElement by lazy {
        try { if (body.isEmpty()) JsonNull.INSTANCE else JsonParser.parseString(text) } catch (e: Exception) { JsonNull.INSTANCE }
    }
    val jsonObject: JsonObject get() = json as? JsonObject ?: JsonObject()

    override fun toString() = "$method $host$path"
}

class Response(val status: Int, val body: ByteArray, val contentType: String = "application/json;charset=UTF-8") {
    companion object {
        fun json(status: Int, body: JsonElement) = Response(status, gson.toJson(body).toByteArray())
        fun text(status: Int, body: String, type: String = "text/plain;charset=UTF-8") = Response(status, body.toByteArray(), type)
        fun empty(status: Int = 200) = Response(status, ByteArray(0))
    }
}

/** Thrown by handlers to answer with an error status and body. */
class HttpError(val status: Int, val body: JsonElement) : RuntimeException(body.toString())

/** The commerce API's error body: {"errors":[{type, reason, subject, message}]}. */
fun apiError(status: Int, type: String, message: String, reason: String? = null, subject: String? = null) =
    HttpError(status, obj("errors" to listOf(obj("type" to type, "reason" to reason, "subject" to subject, "message" to message))))

fun notFound(type: String = "UnknownIdentifierError", message: String = "Not found", subject: String? = null) =
    apiError(404, type, message, if (type == "CartError") "notFound" else null, subject)

fun badRequest(message: String, type: String = "ValidationError", subject: String? = null) = apiError(400, type, message, null, subject)

typealias Handler = (Request) -> Any?

/**
 * Routes of the stand-in. Routes without a host answer every `*.shop.test` host (and direct
 * loopback requests) by path; routes with a host answer only that literal host, reached over
 * CONNECT + TLS (its name goes into the certificate) or plain http.
 */
class Routes(val store: Store) {
    private class Route(val method: String, val host: String?, val segments: List<String>, val handler: Handler)

    private val routes = mutableListOf<Route>()
    /** Literal host names served; the TLS certificate names each of them. */
    val hosts = linkedSetOf<String>()

    fun on(method: String, pattern: String, host: String? = null, handler: Handler) {
        host?.let { hosts += it.lowercase() }
        routes += Route(method, host?.lowercase(), split(pattern), handler)
    }

    fun get(pattern: String, host: String? = null, handler: Handler) = on("GET", pattern, host, handler)
    fun post(pattern: String, host: String? = null, handler: Handler) = on("POST", pattern, host, handler)
    fun put(pattern: String, host: String? = null, handler: Handler) = on("PUT", pattern, host, handler)
    fun patch(pattern: String, host: String? = null, handler: Handler) = on("PATCH", pattern, host, handler)
    fun delete(pattern: String, host: String? = null, handler: Handler) = on("DELETE", pattern, host, handler)

    fun dispatch(req: Request): Response {
        val host = req.host.lowercase()
        val local = host.endsWith(".shop.test") || host == "localhost" || host == "127.0.0.1"
        if (!local && host !in hosts) return Response.json(404, obj("error" to "unknown host $host"))
        val segments = split(req.path)
        var pathMatched = false
        for (route in routes) {
            if (if (local) route.host != null else route.host != host) continue
            val params = match(route.segments, segments) ?: continue
            pathMatched = true
            if (route.method != req.method) continue
            req.params = params
            return try {
                answer(synchronized(store) { route.handler(req) })
            } catch (e: HttpError) {
                Response.json(e.status, e.body)
            }
        }
        return if (pathMatched) Response.json(405, obj("error" to "method ${req.method} not allowed"))
        else Response.json(404, obj("errors" to listOf(obj("type" to "UnknownResourceError", "message" to "No resource ${req.path}"))))
    }

    private fun answer(result: Any?): Response = when (result) {
        is Response -> result
        null, Unit -> Response.empty()
        is String -> Response.text(200, result)
        is JsonElement -> Response.json(200, result)
        else -> Response.json(200, toJson(result))
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = mutableMapOf<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            // URLDecoder follows form encoding and would turn '+' into a space; escaping it first
            // keeps a literal plus in a path segment, as URL paths treat it, so a segment "a+b"
            // gives the parameter value "a+b".
            val value = URLDecoder.decode(path[i].replace("+", "%2B"), Charsets.UTF_8)
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = value
            else if (p != value) return null
        }
        return params
    }
}

fun parseQuery(raw: String?): Map<String, List<String>> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val out = linkedMapOf<String, MutableList<String>>()
    for (part in raw.split('&')) {
        if (part.isEmpty()) continue
        val i = part.indexOf('=')
        val k = URLDecoder.decode(if (i < 0) part else part.substring(0, i), Charsets.UTF_8)
        val v = if (i < 0) "" else URLDecoder.decode(part.substring(i + 1), Charsets.UTF_8)
        out.getOrPut(k) { mutableListOf() } += v
    }
    return out
}

// ---- JSON helpers -------------------------------------------------------------------------

/** A JSON object from pairs; null values are left out. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) if (v != null) add(k, toJson(v))
}

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Enum<*> -> JsonPrimitive(v.name)
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> if (x != null) add(k.toString(), toJson(x)) } }
    is Iterable<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
    is Array<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
    else -> gson.toJsonTree(v)
}

fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.num(name: String): Double? = get(name)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
fun JsonObject.int(name: String): Int? = num(name)?.toInt()
/**
 * Unlike Gson's getAsBoolean, which gives false for any string other than "true" in any case, this
 * gives a value only for exactly "true" or "false" (a JSON boolean or a string), and null for
 * anything else, such as "TRUE" or 1.
 */
fun JsonObject.bool(name: String): Boolean? = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toBooleanStrictOrNull()
fun JsonObject.objOrNull(name: String): JsonObject? = get(name) as? JsonObject
fun JsonObject.arr(name: String): List<JsonElement> = (get(name) as? JsonArray)?.toList().orEmpty()
fun JsonObject.objs(name: String): List<JsonObject> = arr(name).filterIsInstance<JsonObject>()
fun JsonObject.strs(name: String): List<String> = arr(name).filter { it.isJsonPrimitive }.map { it.asString }
fun JsonElement.copy(): JsonElement = deepCopy()
fun JsonObject.copyObj(): JsonObject = deepCopy()
