/*
 * Stands in for the refer-a-friend service the app reaches at https://tag.mention-me.com/ (the
 * dashboard entry point) and https://mention-me.com/ or https://demo.mention-me.com/ (consumer
 * API), literals in the app (see StandInServer.kt):
 * - POST /api/entry-point/v2/dashboard {customer, request}: enrols the customer as a referrer if
 *   needed and answers with the URL of their dashboard;
 * - POST /api/consumer/v2/referrer/enrol {customer, request}: enrols the customer as a referrer
 *   and answers with their share link, the offer and its terms;
 * - GET /api/consumer/v2/referrer/search, the request fields and name (and email) as headers:
 *   finds a referrer by full name (and e-mail) and answers with their token, identifier and the
 *   offer's texts; 404 when there is none;
 * - POST /api/consumer/v2/referee/register {referrerMentionMeIdentifier, referrerToken, customer,
 *   request}: registers the customer as referred by that referrer and answers status "Success"
 *   with the referee's coupon code, or another status with a headline and detail saying why.
 * Each request carries request.authenticationToken: the SHA-256 (hex) of the customer's e-mail
 * followed by the remote configuration's ReferFriendKey; a body whose token does not match is
 * 403. The search, which names no customer of its own, needs a token of that form.
 */
package standin

import com.google.gson.JsonObject
import java.security.MessageDigest

object MentionMe : ServiceArea {
    private const val TAG_HOST = "tag.mention-me.com"
    private val API_HOSTS = listOf("mention-me.com", "demo.mention-me.com")

    class Referrer(val id: Int, val token: String, val email: String, val firstname: String, val surname: String) {
        val code: String get() = (firstname + surname).filter { it.isLetter() }.lowercase() + id
    }

    /** Referrers by e-mail, and the referees registered, by e-mail, with the coupon each got. */
    class State {
        val referrers = linkedMapOf<String, Referrer>()
        val referees = linkedMapOf<String, String>()
    }

    fun state(store: Store): State = store.state("mentionme") { State() }

    override fun register(r: Routes) {
        val s = r.store
        r.post("/api/entry-point/v2/dashboard", TAG_HOST) { req ->
            val referrer = s.enrol(req.jsonObject)
            obj("url" to "https://$TAG_HOST/dashboard/${referrer.code}", "defaultCallToAction" to "Refer a friend")
        }
        for (host in API_HOSTS) {
            r.post("/api/consumer/v2/referrer/enrol", host) { req ->
                val referrer = s.enrol(req.jsonObject)
                obj(
                    "shareLinks" to listOf(obj("type" to "link", "protocol" to "https", "url" to "https://$host/m/ol/${referrer.code}")),
                    "offer" to offer(host),
                    "terms" to obj("linkToTermsInLocale" to "https://$host/terms"),
                )
            }
            r.get("/api/consumer/v2/referrer/search", host) { req ->
                val token = req.header("request[authenticationToken]")
                if (token == null || !token.matches(Regex("[0-9a-f]{64}"))) throw mentionMeError(403, "Invalid authentication token")
                val name = req.header("name")?.trim()?.lowercase() ?: throw mentionMeError(400, "name is required")
                val email = req.header("email")?.lowercase()
                val referrer = state(s).referrers.values.firstOrNull {
                    "${it.firstname} ${it.surname}".lowercase() == name && (email == null || it.email == email)
                } ?: throw mentionMeError(404, "No referrer found")
                obj(
                    "referrer" to obj("referrerToken" to referrer.token, "referrerMentionMeIdentifier" to referrer.id, "offer" to offer(host)),
                    "links" to listOf(obj("resource" to listOf(
                        obj("key" to "headline", "content" to "${referrer.firstname} sent you a gift"),
                        obj("key" to "description", "content" to "Get 10% off your first order"),
                        obj("key" to "cta", "content" to "Claim my reward"),
                    ))),
                )
            }
            r.post("/api/consumer/v2/referee/register", host) { req ->
                val body = req.jsonObject
                val email = s.checkCustomer(body)
                val referrer = state(s).referrers.values.firstOrNull {
                    it.id == body.int("referrerMentionMeIdentifier") && it.token == body.str("referrerToken")
                }
                when {
                    referrer == null -> refused("We could not find your friend", "The invitation is not valid.")
                    referrer.email == email -> refused("You cannot refer yourself", "Share your link with a friend instead.")
                    email in state(s).referees || email in state(s).referrers -> refused("You are already a customer", "This offer is for new customers.")
                    else -> {
                        val coupon = "MM-" + s.nextId()
                        state(s).referees[email] = coupon
                        obj(
                            "status" to "Success",
                            "refereeReward" to obj("couponCode" to coupon),
                            "termsLinks" to obj("linkToTermsInLocale" to "https://$host/terms"),
                            "content" to obj("resource" to listOf(obj("key" to "headline", "content" to "Here is your 10% off"))),
                        )
                    }
                }
            }
        }
    }

    private fun offer(host: String) = obj(
        "privacyLink" to "https://$host/privacy", "privacyNotice" to "We share your name with your friend.",
        "headline" to "Give 10%, get 10%", "description" to "Your friend gets 10% off and so do you.", "callToAction" to "Invite friends",
    )

    private fun refused(headline: String, detail: String) = obj(
        "status" to "Failed",
        "content" to obj("resource" to listOf(obj("key" to "headline", "content" to headline), obj("key" to "detail", "content" to detail))),
    )

    /** The customer's e-mail, once the request's token is found to be theirs. */
    private fun Store.checkCustomer(body: JsonObject): String {
        val email = body.objOrNull("customer")?.str("emailAddress") ?: throw mentionMeError(400, "customer.emailAddress is required")
        val key = seed.objOrNull("remoteConfig")?.str("ReferFriendKey").orEmpty()
        val expected = MessageDigest.getInstance("SHA-256").digest((email + key).toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (body.objOrNull("request")?.str("authenticationToken") != expected) throw mentionMeError(403, "Invalid authentication token")
        return email.lowercase()
    }

    private fun Store.enrol(body: JsonObject): Referrer {
        val email = checkCustomer(body)
        val customer = body.objOrNull("customer")!!
        return state(this).referrers.getOrPut(email) {
            Referrer(nextId(), newGuid(), email, customer.str("firstname").orEmpty(), customer.str("surname").orEmpty())
        }
    }

    private fun mentionMeError(status: Int, message: String) = HttpError(status, obj("error" to message))
}
