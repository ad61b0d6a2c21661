/*
 * Stands in for the commerce API's OAuth server (see StandInServer.kt): POST
 * <ApiBaseUrl>authorizationserver/oauth/token with the grants client_credentials (a guest token),
 * password (a user token for a registered user) and refresh_token; and the token checks every
 * commerce call makes (401 for a missing, unknown or expired token, 403 for a guest token on a
 * user's resources). A plain sign-in stand-in: client id and secret need only be non-blank.
 */
package standin

/** Path prefix of the commerce API: <ApiVersion>/<BaseSiteId>/. */
const val OCC = "/occ/v2/shop/"

object OAuthServer : ServiceArea {
    override fun register(r: Routes) {
        val s = r.store
        r.post("/authorizationserver/oauth/token") { req ->
            val f = req.form + req.query.mapValues { it.value.first() }
            if (f["client_id"].isNullOrBlank() || f["client_secret"].isNullOrBlank()) {
                throw HttpError(401, obj("error" to "invalid_client", "error_description" to "Bad client credentials"))
            }
            when (f["grant_type"]) {
                "client_credentials" -> {
                    val guest = Guest("guest-" + s.nextId()).also { s.guests[it.id] = it }
                    s.tokenAnswer(s.issue("GUEST", guest.id, refresh = false))
                }
                "password" -> {
                    val user = s.user(f["username"].orEmpty())
                    if (user == null || user.deactivated || user.password != f["password"]) {
                        throw HttpError(400, obj("error" to "invalid_grant", "error_description" to "Bad credentials"))
                    }
                    s.tokenAnswer(s.issue("USER", user.uid, refresh = true))
                }
                "refresh_token" -> {
                    val old = s.tokens.values.firstOrNull { it.refresh != null && it.refresh == f["refresh_token"] }
                    if (old == null || s.user(old.principal)?.deactivated != false) {
                        throw HttpError(400, obj("error" to "invalid_grant", "error_description" to "Invalid refresh token"))
                    }
                    s.tokens.remove(old.access)
                    s.tokenAnswer(s.issue(old.kind, old.principal, refresh = true))
                }
                else -> throw HttpError(400, obj("error" to "unsupported_grant_type", "error_description" to "Unsupported grant type: ${f["grant_type"]}"))
            }
        }
    }

    private fun Store.tokenAnswer(t: Token) = obj(
        "access_token" to t.access, "token_type" to "bearer", "refresh_token" to t.refresh,
        "expires_in" to ((t.expiresAt - now()) / 1000).toInt(), "scope" to "basic openid", "token_auth_type" to t.kind,
    )
}

fun Store.issue(kind: String, principal: String, refresh: Boolean): Token {
    val t = Token(newGuid(), if (refresh) newGuid() else null, kind, principal, now() + tokenSeconds * 1000L)
    tokens[t.access] = t
    return t
}

/** The request's valid token, or null when it carries none and none is required. */
fun Store.token(req: Request, required: Boolean = true): Token? {
    val header = req.header("Authorization")
    if (header.isNullOrBlank()) {
        if (required) throw apiError(401, "UnauthorizedError", "Full authentication is required to access this resource")
        return null
    }
    val value = header.substringAfter(' ', header).trim()
    val t = tokens[value] ?: throw apiError(401, "InvalidTokenError", "Invalid access token: $value")
    if (t.expiresAt <= now()) throw apiError(401, "InvalidTokenError", "Access token expired: $value")
    return t
}

/** The registered user a `users/{userId}` path names, for a user token of that user. */
fun Store.userFor(req: Request, userId: String = req.p("userId")): User {
    val t = token(req)!!
    if (t.kind != "USER") throw apiError(403, "ForbiddenError", "Access is denied")
    val user = user(t.principal) ?: throw apiError(401, "InvalidTokenError", "Invalid access token")
    if (userId != "current" && userId.lowercase() != user.uid) throw apiError(403, "ForbiddenError", "Access is denied")
    return user
}

/**
 * Who owns the carts and orders a `users/{userId}` path names: "current" is the token's user or
 * guest, "anonymous" is any guest (carts then are found by guid), a uid must be the token's user.
 */
fun Store.ownerFor(req: Request, userId: String = req.p("userId")): String {
    if (userId == "anonymous") {
        token(req, required = false)
        return "anonymous"
    }
    val t = token(req)!!
    if (userId == "current") return t.principal
    return userFor(req, userId).uid
}
