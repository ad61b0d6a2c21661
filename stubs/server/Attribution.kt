/*
 * Stands in for the attribution service the app reports purchases and campaign links to
 * (https://api.rakutenadvertising.io/v2/, a literal in the app; see StandInServer.kt):
 * - POST v2/send-event keeps an event of the app (name, session, app and device data, order
 *   data, content items) and answers with the id it gave it;
 * - POST v2/resolve-link keeps a campaign link the app was opened with and answers with the link
 *   and its query parameters.
 * Each call must carry in Authorization a JWT signed RS256 with the app's key (the public half of
 * src/main/assets/private_key), issued by the app id the body names as
 * user_data.bundle_identifier and not expired on the stand-in's clock; otherwise 401. A body
 * without session_id, user_data or device_data, an event without a name or a link that is not
 * an absolute http(s) URL is 400.
 */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URI
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.interfaces.RSAPrivateCrtKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Base64

object Attribution : ServiceArea {
    const val HOST = "api.rakutenadvertising.io"

    /** What the service keeps, in arrival order. */
    class State {
        val events = mutableListOf<JsonObject>()
        val links = mutableListOf<JsonObject>()
    }

    fun state(store: Store): State = store.state("attribution") { State() }

    override fun register(r: Routes) {
        val s = r.store
        r.post("v2/send-event", HOST) { req ->
            val body = s.authorised(req)
            if (body.str("name").isNullOrBlank()) throw badRequest("The event has no name", subject = "name")
            val id = s.newGuid()
            state(s).events += body.copyObj().apply { addProperty("event_id", id) }
            obj("event_id" to id, "name" to body.str("name"))
        }
        r.post("v2/resolve-link", HOST) { req ->
            val body = s.authorised(req)
            val link = body.str("link").orEmpty()
            val uri = runCatching { URI(link) }.getOrNull()
            if (uri == null || uri.scheme !in listOf("http", "https") || uri.host == null) {
                throw badRequest("Not an absolute http(s) link: $link", subject = "link")
            }
            state(s).links += body.copyObj()
            obj("link" to link, "parameters" to parseQuery(uri.rawQuery).mapValues { it.value.first() })
        }
    }

    /** The app's public key: the modulus and public exponent held in its private key. */
    private val appKey: PublicKey by lazy {
        val file = File(Store.findDataDir(), "../../src/main/assets/private_key")
        val der = Base64.getMimeDecoder().decode(file.readText().trim())
        val factory = KeyFactory.getInstance("RSA")
        val private = factory.generatePrivate(PKCS8EncodedKeySpec(der)) as RSAPrivateCrtKey
        factory.generatePublic(RSAPublicKeySpec(private.modulus, private.publicExponent))
    }

    /** The body of a call whose JWT is valid for the app it names. */
    private fun Store.authorised(req: Request): JsonObject {
        val body = req.jsonObject
        val app = body.objOrNull("user_data")?.str("bundle_identifier")
        if (body.str("session_id").isNullOrBlank() || app.isNullOrBlank() || body.objOrNull("device_data") == null) {
            throw badRequest("session_id, user_data.bundle_identifier and device_data are required")
        }
        val claims = claims(req.header("Authorization"))
            ?: throw HttpError(401, obj("error" to "invalid_token", "message" to "No JWT signed with the app's key"))
        if (claims.str("iss") != app) throw HttpError(401, obj("error" to "invalid_token", "message" to "Issuer is not $app"))
        val expires = claims.num("exp")?.let { (it * 1000).toLong() } ?: 0L
        if (expires <= now()) throw HttpError(401, obj("error" to "invalid_token", "message" to "Token expired"))
        return body
    }

    /** The claims of an RS256 JWT signed with the app's key, or null. */
    private fun claims(token: String?): JsonObject? {
        val parts = token?.removePrefix("Bearer ")?.trim()?.split('.') ?: return null
        if (parts.size != 3) return null
        return runCatching {
            val decoder = Base64.getUrlDecoder()
            val header = JsonParser.parseString(String(decoder.decode(parts[0]))).asJsonObject
            if (header.str("alg") != "RS256") return null
            val verifier = Signature.getInstance("SHA256withRSA")
            verifier.initVerify(appKey)
            verifier.update("${parts[0]}.${parts[1]}".toByteArray(Charsets.US_ASCII))
            if (!verifier.verify(decoder.decode(parts[2]))) return null
            JsonParser.parseString(String(decoder.decode(parts[1]))).asJsonObject
        }.getOrNull()
    }
}
