/*
 * Stands in for the commerce API's customer accounts (see StandInServer.kt): registration,
 * profile, login name and password changes, deactivation, agreements, consents, the address book,
 * owned gift cards, saved payment cards, loyalty cards, favourite-brand offers, back-in-stock
 * alerts, the wishlist, password reset requests, form prefill and the login form's e-mail check,
 * all on the store's users.
 */
package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object Accounts : ServiceArea {
    /**
     * Prefix of the account-scoped routes; their handlers find the account through userFor before
     * reading or changing it.
     */
    private const val U = "${OCC}users/{userId}"
    /**
     * The only body keys that registration and PATCH copy into a profile; uid, customerId, points,
     * loyaltyInformation and all others are dropped.
     */
    private val PROFILE_FIELDS = setOf("firstName", "lastName", "middleName", "titleCode", "dateOfBirth", "phone", "mobileNumber",
        "gender", "newsletterSubscriber", "language", "currency", "preferredStore")

    /**
     * Adds every account route to r. A handler answers with a JSON value, a Response or null, and
     * reports failures by throwing badRequest, apiError or notFound.
     */
    override fun register(r: Routes) {
        val s = r.store
        r.post("${OCC}users") { req ->
            s.token(req)
            val b = req.jsonObject
            val uid = (b.str("uid") ?: b.str("email") ?: b.str("login"))?.trim()?.lowercase().orEmpty()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(uid)) throw badRequest("A valid e-mail is required", subject = "uid")
            if (s.user(uid) != null) throw apiError(400, "DuplicateUidError", "User already exists", subject = uid)
            val password = b.str("password").orEmpty()
            // Checked before the names, so a body with a weak password and no names gets the
            // password error.
            s.checkPassword(password)
            for (f in listOf("firstName", "lastName")) if (b.str(f).isNullOrBlank()) throw badRequest("$f is required", subject = f)
            // Every new account starts with 0 points and a customerId of "C" followed by the
            // store's next id.
            val profile = obj("uid" to uid, "customerId" to "C" + s.nextId(), "points" to 0)
            b.entrySet().filter { it.key in PROFILE_FIELDS }.forEach { profile.add(it.key, it.value) }
            val user = User(uid, password, profile)
            s.users[uid] = user
            Response.json(201, s.userJson(user))
        }
        r.get(U) { req -> s.userJson(s.userFor(req)) }
        r.patch(U) { req ->
            val user = s.userFor(req)
            // Keys outside PROFILE_FIELDS are ignored and the kept ones are not validated. A sent
            // key replaces the stored value; an absent one leaves it.
            req.jsonObject.entrySet().filter { it.key in PROFILE_FIELDS }.forEach { user.profile.add(it.key, it.value) }
            null
        }
        r.put("$U/password") { req ->
            val user = s.userFor(req)
            // Body and query merge into one string map, and on a shared key the query's value wins
            // (see plus below).
            val b = req.jsonObject + req.query.mapValues { it.value.first() }
            val old = b["old"] ?: b["oldPassword"] ?: b["currentPassword"]
            val new = b["new"] ?: b["newPassword"] ?: b["password"]
            // A missing old password reads as null, which never equals the stored one, so it fails
            // as a mismatch.
            if (old != user.password) throw apiError(400, "PasswordMismatchError", "Old password is not correct", subject = "old")
            // orEmpty makes a missing new password fail here with a 400, so the !! below only ever
            // sees a value.
            s.checkPassword(new.orEmpty())
            // The confirmation is compared only when the client sends it.
            if (b.containsKey("newPasswordCheck") && b["newPasswordCheck"] != new) throw badRequest("Passwords do not match", subject = "newPasswordCheck")
            user.password = new!!
            // Drops every user token of this account, the caller's own included.
            s.revoke(user)
            null
        }
        r.put("$U/login") { req ->
            val user = s.userFor(req)
            val b = req.jsonObject + req.query.mapValues { it.value.first() }
            // Taken from newLogin, newEmail, email or uid, in that order, trimmed and lowercased.
            val login = (b["newLogin"] ?: b["newEmail"] ?: b["email"] ?: b["uid"])?.trim()?.lowercase().orEmpty()
            if (b["password"] != user.password) throw apiError(400, "PasswordMismatchError", "Password is not correct", subject = "password")
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(login)) throw badRequest("A valid e-mail is required", subject = "newLogin")
            // Asking for the account's current address also fails here, since that key already
            // maps to this account.
            if (s.user(login) != null) throw apiError(400, "DuplicateUidError", "User already exists", subject = login)
            // The old key is dropped first, and the same User object is stored again under the new
            // key at the end.
            s.users.remove(user.uid)
            // Carts and orders owned under the old key move to the new one, so they stay reachable
            // after the rename.
            s.carts.filter { it.owner == user.uid }.forEach { it.owner = login }
            s.orders.filter { it.owner == user.uid }.forEach { it.owner = login }
            // Runs before user.uid changes, because revoke matches tokens by that uid; after the
            // rename the old tokens would not be found.
            s.revoke(user)
            user.uid = login
            user.profile.addProperty("uid", login)
            s.users[login] = user
            null
        }
        r.post("$U/deactivate") { req ->
            val user = s.userFor(req)
            // A reason is required but not kept. Only the flag and the date are stored, and then
            // the account's tokens are revoked.
            if (req.jsonObject.str("terminationReason").isNullOrBlank()) throw badRequest("terminationReason is required", subject = "terminationReason")
            user.deactivated = true
            // Formatted by iso in UTC, and shown by userJson as deactivationDate.
            user.profile.addProperty("deactivationDate", iso(s.now()))
            s.revoke(user)
            null
        }
        r.get("$U/agreements") { req -> s.agreements(s.userFor(req)) }
        r.post("$U/agreements") { req ->
            val user = s.userFor(req)
            // agreements gives a copy. The flags are merged into it, it is stored whole in the
            // profile, and it is returned.
            val a = s.agreements(user)
            req.jsonObject.entrySet().filter { it.key in setOf("privacyUpdateRequired", "termsUpdateRequired") }.forEach { a.add(it.key, it.value) }
            user.profile.add("agreements", a)
            a
        }

        // Each seed template comes back with the account's recorded consent, if any, added by
        // consentJson.
        r.get("$U/consenttemplates") { req -> obj("consentTemplates" to s.seed.objs("consentTemplates").map { s.consentJson(s.userFor(req), it) }) }
        // userFor only requires an account; the groups are the seed's, the same for everyone.
        r.get("$U/consentgroups") { req -> s.userFor(req); obj("consentTemplateGroups" to s.seed.get("consentGroups")) }
        r.post("$U/consents") { req ->
            val user = s.userFor(req)
            // Templates are stored one by one, so a later unknown or blocked one answers 400 after
            // earlier ones were already saved.
            for (t in req.jsonObject.objs("consentTemplates")) {
                // A template without an id is skipped, not refused.
                val id = t.str("id") ?: continue
                val template = s.seed.objs("consentTemplates").firstOrNull { it.str("id") == id } ?: throw badRequest("Unknown consent template $id", subject = id)
                if (template.bool("blockedForChange") == true) throw badRequest("Consent $id cannot be changed", subject = id)
                val c = t.objOrNull("currentConsent")
                // The first present value decides: the active flag, then value ("true" or
                // "GIVEN"), then the dates (a given date and no withdrawn date). A template with
                // no currentConsent is stored as withdrawn.
                val given = c?.bool("active") ?: c?.str("value")?.let { it == "true" || it == "GIVEN" }
                    ?: (c?.str("consentGivenDate") != null && c.str("consentWithdrawnDate") == null)
                // Kept as "GIVEN:<epoch ms>" or "WITHDRAWN:<epoch ms>"; consentJson splits at the
                // first ':'.
                user.consents[id] = if (given) "GIVEN:" + s.now() else "WITHDRAWN:" + s.now()
            }
            obj("consentTemplates" to s.seed.objs("consentTemplates").map { s.consentJson(user, it) })
        }

        r.get("$U/addresses") { req -> obj("addresses" to s.userFor(req).addresses.map { s.addressJson(it) }) }
        // A missing billingAddress flag counts as not billing.
        r.get("$U/addresses/billing") { req ->
            obj("addresses" to s.userFor(req).addresses.filter { it.bool("billingAddress") == true }.map { s.addressJson(it) })
        }
        r.post("$U/addresses") { req ->
            val user = s.userFor(req)
            val a = s.checkedAddress(addressFrom(req.jsonObject))
            // A missing or blank e-mail is filled with the account's key.
            if (a.str("email").isNullOrBlank()) a.addProperty("email", user.uid)
            // With neither flag sent, the address becomes a shipping address.
            if (a.bool("shippingAddress") == null && a.bool("billingAddress") == null) a.addProperty("shippingAddress", true)
            // An account's first address is always the default, whatever the body says.
            if (user.addresses.isEmpty()) a.addProperty("defaultAddress", true)
            // Runs before the add, so a new default clears the flag on every existing address.
            s.setDefault(user, a)
            user.addresses += a
            Response.json(201, s.addressJson(a))
        }
        r.patch("$U/addresses/{addressId}") { req ->
            val user = s.userFor(req)
            val i = user.addresses.indexOfFirst { it.str("id") == req.p("addressId") }
            if (i < 0) throw notFound(message = "Address ${req.p("addressId")} not found", subject = req.p("addressId"))
            // The patch is laid over a copy, so the stored address changes only when the result
            // replaces it below. A sent id is skipped, so the address keeps its id.
            val merged = user.addresses[i].copyObj().also { a -> addressFrom(req.jsonObject).entrySet().forEach { if (it.key != "id") a.add(it.key, it.value) } }
            if (merged.str("email").isNullOrBlank()) merged.addProperty("email", user.uid)
            user.addresses[i] = s.checkedAddress(merged)
            s.setDefault(user, merged)
            null
        }
        r.delete("$U/addresses/{addressId}") { req ->
            val user = s.userFor(req)
            if (!user.addresses.removeIf { it.str("id") == req.p("addressId") }) throw notFound(message = "Address ${req.p("addressId")} not found", subject = req.p("addressId"))
            // When the default was removed, the first remaining address becomes the default; with
            // none left, nothing happens.
            if (user.addresses.none { it.bool("defaultAddress") == true }) user.addresses.firstOrNull()?.addProperty("defaultAddress", true)
            null
        }

        r.get("$U/giftcards") { req ->
            val user = s.userFor(req)
            // The ACTIVE filter (the one the app sends) keeps the account's cards in use, spent ones
            // too: each card's status tells the app active from spent (redeemed).
            val cards = user.giftCards.mapNotNull { s.giftCards[it] }
            // Card ids the store no longer knows are dropped. The total sums the balances of every
            // listed card.
            obj("giftCards" to cards.map { s.giftCardJson(it) }, "totalAvailableBalance" to s.price(cards.sumOf { it.balance }))
        }
        r.get("$U/paymentdetails") { req ->
            val user = s.userFor(req)
            // "true" in any case means saved. Any other given value means false, and no parameter
            // returns every entry.
            val saved = req.q("saved")?.toBoolean()
            val list = user.paymentDetails.filter { saved == null || (it.bool("saved") ?: false) == saved }
            // Entries are copied before their billing address is formatted, so stored entries stay
            // raw. savedSubscriptionsAvailable looks at all entries, not just the filtered ones.
            obj("payments" to list.map { p -> p.copyObj().apply { get("billingAddress")?.let { if (it is JsonObject) add("billingAddress", s.addressJson(it)) } } },
                "savedSubscriptionsAvailable" to user.paymentDetails.any { it.bool("saved") == true })
        }

        r.post("$U/loyalty") { req ->
            val user = s.userFor(req)
            // One loyalty card per account, physical or digital.
            if (user.profile.objOrNull("loyaltyInformation") != null) throw apiError(400, "LoyaltyError", "A loyalty card is already attached")
            // Only digits are kept: "6330 1234-5" becomes "633012345", which must equal a seed
            // card's number.
            val number = (req.jsonObject.str("cardNumber") ?: req.jsonObject.str("loyaltyCardNumber")).orEmpty().filter { it.isDigit() }
            val card = s.seed.objs("loyaltyCards").firstOrNull { it.str("number") == number }
                ?: throw apiError(400, "LoyaltyError", "Unknown loyalty card", subject = "cardNumber")
            // A card attached to any account is refused; the caller has none at this point, so a
            // match is always another customer's.
            if (s.users.values.any { it.profile.objOrNull("loyaltyInformation")?.str("fullCardNumber") == number }) {
                throw apiError(400, "LoyaltyError", "Loyalty card belongs to another customer", subject = "cardNumber")
            }
            user.profile.add("loyaltyInformation", obj("cardType" to "PHYSICAL", "fullCardNumber" to number, "cardStatus" to "ACTIVE"))
            // The seed card's points are added to the account's points, both defaulting to 0.
            user.profile.addProperty("points", (user.profile.int("points") ?: 0) + (card.int("points") ?: 0))
            null
        }
        r.post("$U/loyalty/digital") { req ->
            val user = s.userFor(req)
            if (user.profile.objOrNull("loyaltyInformation") != null) throw apiError(400, "LoyaltyError", "A loyalty card is already attached")
            // "6330" plus the next id padded to eight digits makes twelve digits; id 1 gives
            // "633000000001".
            val digits = "6330" + s.nextId().toString().padStart(8, '0')
            // An EAN-13 number: its check digit last (the app draws the card as an EAN-13 barcode).
            val number = digits + (10 - digits.mapIndexed { i, c -> (c - '0') * (1 + 2 * (i % 2)) }.sum() % 10) % 10
            user.profile.add("loyaltyInformation", obj("cardType" to "DIGITAL", "fullCardNumber" to number, "cardStatus" to "ACTIVE"))
            null
        }
        r.get("$U/offers") { req -> s.offersJson(s.userFor(req)) }
        r.patch("$U/offers/{offerId}/activate") { req ->
            val user = s.userFor(req)
            val brand = req.p("offerId")
            if (s.brandJson(brand) == null) throw notFound(message = "Brand $brand not found", subject = brand)
            val fav = user.profile.objOrNull("favouriteBrand")
            // Refused only while the current favourite's validTo is in the future; an expired one
            // is replaced.
            if (fav != null && (fav.num("validTo") ?: 0.0) > s.now()) throw apiError(400, "OfferError", "A favourite brand is already active")
            // validTo is now plus favouriteBrandDays (90 when absent) in milliseconds. For 90 days
            // that adds 7,776,000,000 ms, computed as Long so it cannot overflow.
            user.profile.add("favouriteBrand", obj("brand" to brand, "validTo" to s.now() + (s.seed.int("favouriteBrandDays") ?: 90) * 86_400_000L))
            null
        }

        r.get("$U/productinterests") { req ->
            val user = s.userFor(req)
            // Without productCode, interests in every product are listed; the type defaults to
            // BACK_IN_STOCK.
            val code = req.q("productCode").orEmpty()
            val type = req.q("notificationType") ?: "BACK_IN_STOCK"
            val list = user.interests.filter { (code.isEmpty() || it.productCode == code) && it.type == type }
            val size = req.qInt("pageSize", 20)
            val page = req.qInt("currentPage", 0)
            // pageSize 20 and currentPage 2 skip 40 entries and show up to 20. A page past the end
            // is empty, while pagination still counts the whole filtered list.
            obj("results" to list.drop(page * size).take(size).map { s.interestJson(it) },
                "pagination" to pageInfo(page, size, list.size),
                "sorts" to listOf(obj("code" to "name:asc", "selected" to true)))
        }
        r.post("$U/productinterests") { req ->
            val user = s.userFor(req)
            val code = req.q("productCode").orEmpty()
            s.productJson(code) ?: throw notFound(message = "Product with code '$code' not found!", subject = code)
            val type = req.q("notificationType") ?: "BACK_IN_STOCK"
            // Posting the same product and type again returns the existing interest with its first
            // date, still as 201.
            val interest = user.interests.firstOrNull { it.productCode == code && it.type == type }
                ?: Interest(code, type, s.now()).also { user.interests += it }
            Response.json(201, s.interestJson(interest))
        }

        // The routes without a code use the current account. The coded ones go through ownWishlist
        // and accept only the caller's own code.
        r.get("${OCC}wishlist") { req -> s.wishlistJson(s.userFor(req, "current"), req.q("sort")) }
        r.get("${OCC}wishlist/{code}") { req -> s.wishlistJson(s.ownWishlist(req), req.q("sort")) }
        r.post("${OCC}wishlist/entries/{productCode}") { req -> s.wish(s.userFor(req, "current"), req.p("productCode")) }
        r.delete("${OCC}wishlist/entries/{productCode}") { req -> s.unwish(s.userFor(req, "current"), req.p("productCode")) }
        r.post("${OCC}wishlist/{code}/entries/{productCode}") { req -> s.wish(s.ownWishlist(req), req.p("productCode")) }
        r.delete("${OCC}wishlist/{code}/entries/{productCode}") { req -> s.unwish(s.ownWishlist(req), req.p("productCode")) }

        // The login form's e-mail step: 400 when the e-mail belongs to an account, else 200.
        r.post("${OCC}forms/ovoLogin/steps/email") { req ->
            s.token(req, required = false)
            // Normalised like the registration key, so case and spaces don't hide an existing
            // account.
            val uid = req.jsonObject.str("uid")?.trim()?.lowercase().orEmpty()
            if (s.user(uid) != null) throw apiError(400, "DuplicateUidError", "User already exists", subject = "uid")
            null
        }
        // A step of a seed form checked before the app saves what it holds (the forms' submit): the
        // posted fields against the step's rules; 400 naming the first field that breaks one, else 200.
        // The form may be named by the app's slug (formSlugs), the step by its submit address or index;
        // an e-mail (uid) that already has an account breaks the step.
        r.post("${OCC}forms/{formId}/steps/{step}") { req ->
            s.token(req, required = false)
            // formSlugs maps the app's form name to a seed form id; a name not listed is used as
            // the id itself.
            val formId = s.seed.objOrNull("formSlugs")?.str(req.p("formId")) ?: req.p("formId")
            val form = s.seed.objOrNull("forms")?.objOrNull(formId) ?: throw notFound(message = "No form ${req.p("formId")}")
            // The submit address uses the form name as posted, not the mapped id. Failing that,
            // step is read as an index, and a non-number becomes -1, which finds nothing and gives
            // 404.
            val step = form.objs("steps").firstOrNull { it.str("submit") == "forms/${req.p("formId")}/steps/${req.p("step")}" }
                ?: form.objs("steps").getOrNull(req.p("step").toIntOrNull() ?: -1) ?: throw notFound(message = "No step ${req.p("step")}")
            checkStep(step.objs("fields"), req.jsonObject)
            // Only the step's top-level fields are searched for a uid path, although checkStep
            // also walks nested ones.
            if (step.objs("fields").any { "uid" in it.strs("dtoFields") } && s.user(req.jsonObject.str("uid")?.trim()?.lowercase().orEmpty()) != null) {
                throw badRequest("An account already exists for this e-mail", subject = "uid")
            }
            null
        }
        r.post("${OCC}forgottenpasswordtokens") { req ->
            s.token(req, required = false)
            val b = req.jsonObject + req.query.mapValues { it.value.first() }
            val uid = (b["userId"] ?: b["email"] ?: b["uid"])?.trim()?.lowercase()
            if (uid.isNullOrBlank()) throw badRequest("userId is required", subject = "userId")
            // Answered the same whether or not the account exists.
            if (s.user(uid) != null) s.passwordResets += uid
            // 202 with no body in both cases.
            Response.empty(202)
        }
        r.post("${OCC}forms/prefill") { req ->
            s.token(req, required = false)
            val b = req.jsonObject
            val card = b.objOrNull("loyaltyInformation")?.let { it.str("fullCardNumber") ?: it.str("cardNumber") }
            // First account in the store's order whose attached card matches, or whose key equals
            // the posted uid lowercased but not trimmed. && binds tighter than ||, so the uid
            // match also works without a card.
            val user = s.users.values.firstOrNull { u ->
                card != null && u.profile.objOrNull("loyaltyInformation")?.str("fullCardNumber") == card || b.str("uid")?.lowercase() == u.uid
            } ?: throw notFound(message = "No customer for these details")
            // The posted body is returned with firstName, lastName, titleCode, loyaltyInformation
            // and personalInformation overwritten from userJson; other posted keys are kept.
            val out = b.copyObj()
            s.userJson(user).entrySet().filter { it.key in setOf("firstName", "lastName", "titleCode", "loyaltyInformation", "personalInformation") }
                .forEach { out.add(it.key, it.value) }
            out
        }
    }

    /**
     * A primitive gives its text (5 gives "5"), an object or array its JSON, and a JSON null the
     * text "null"; on a shared key, extra's value replaces the body's.
     */
    private operator fun JsonObject.plus(extra: Map<String, String>): Map<String, String?> =
        entrySet().associate { it.key to if (it.value.isJsonPrimitive) it.value.asString else it.value.toString() } + extra
}

/**
 * Epoch milliseconds in UTC with a numeric offset: 0 gives "1970-01-01T00:00:00+0000".
 */
private fun iso(ms: Long): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(ms))

fun Store.checkPassword(p: String) {
    // At least 8 characters with a digit and a letter: "abcdefg1" passes, while "abcdefgh" fails.
    // isLetter accepts any Unicode letter.
    if (p.length < 8 || p.none { it.isDigit() } || p.none { it.isLetter() }) {
        throw badRequest("Password must have at least 8 characters with letters and digits", subject = "password")
    }
}

fun Store.revoke(user: User) {
    // Only tokens of kind USER whose principal is this uid are removed.
    tokens.values.removeIf { it.kind == "USER" && it.principal == user.uid }
}

private fun Store.setDefault(user: User, a: JsonObject) {
    // Acts only when a is the default; every other address, compared by identity, loses its flag.
    if (a.bool("defaultAddress") == true) user.addresses.filter { it !== a }.forEach { it.addProperty("defaultAddress", false) }
}

fun Store.userJson(user: User): JsonObject {
    val p = user.profile
    val points = p.int("points") ?: 0
    // With tier thresholds 1000 and 5000, 3000 points reach the 1000 tier. 500 points reach none,
    // so vipStatusFlag is false. A missing threshold sorts first and counts as 0.
    val tiers = seed.objs("vipTiers").sortedBy { it.int("threshold") }
    val tier = tiers.lastOrNull { (it.int("threshold") ?: 0) <= points }
    // Built on a copy, so the stored card is unchanged. pointsBalanceAmount is points/100 passed
    // to price, so 250 points give price(2.5).
    val loyalty = p.objOrNull("loyaltyInformation")?.copyObj()?.apply {
        str("fullCardNumber")?.let { addProperty("cardNumber", it) }
        addProperty("pointsBalance", points.toString())
        add("pointsBalanceAmount", price(points / 100.0))
        addProperty("vipStatusFlag", tier != null)
    }
    // name joins only the names present. title upper-cases titleCode's first character ("mr" gives
    // "Mr"). age parses the first ten characters of dateOfBirth and is null when they don't parse.
    return obj(
        "uid" to user.uid, "displayUid" to user.uid, "customerId" to p.str("customerId"),
        "name" to listOfNotNull(p.str("firstName"), p.str("lastName")).joinToString(" "),
        "firstName" to p.str("firstName"), "lastName" to p.str("lastName"), "middleName" to p.str("middleName"),
        "titleCode" to p.str("titleCode"), "title" to p.str("titleCode")?.replaceFirstChar { it.uppercase() },
        "currency" to obj("isocode" to currency, "active" to true), "language" to obj("isocode" to (seed.str("language") ?: "en"), "active" to true),
        "defaultAddress" to user.addresses.firstOrNull { it.bool("defaultAddress") == true }?.let { addressJson(it) },
        "newsletterSubscriber" to (p.bool("newsletterSubscriber") ?: false),
        "loyalty" to (loyalty != null), "loyaltyInformation" to loyalty,
        "vipProgramInformation" to tier?.let { obj("tierName" to it.str("name"), "tierThreshold" to it.int("threshold"), "programName" to "VIP", "totalSpentPoints" to points) },
        "age" to p.str("dateOfBirth")?.let { runCatching { Period.between(LocalDate.parse(it.take(10)), LocalDate.now(ZoneOffset.UTC)).years }.getOrNull() },
        "personalInformation" to obj("firstName" to p.str("firstName"), "lastName" to p.str("lastName"), "dateOfBirth" to p.str("dateOfBirth")),
        "ageVerificationDetails" to obj("ageVerified" to (p.str("dateOfBirth") != null), "blocked" to false),
        "deactivationDate" to p.str("deactivationDate"),
    )
}

/**
 * Returns a copy of the account's stored agreements, else of the seed's, else both flags false, so
 * callers may change it freely.
 */
private fun Store.agreements(user: User): JsonObject =
    user.profile.objOrNull("agreements")?.copyObj() ?: (seed.objOrNull("agreements")?.copyObj() ?: obj("privacyUpdateRequired" to false, "termsUpdateRequired" to false))

fun Store.consentJson(user: User, t: JsonObject): JsonObject {
    val out = t.copyObj()
    val state = user.consents[t.str("id")]
    if (state != null) {
        val given = state.startsWith("GIVEN")
        // Text after the first ':' that is not a number falls back to now.
        val at = iso(state.substringAfter(':').toLongOrNull() ?: now())
        // code is "<template id>-<uid>", and exactly one of the two dates is set.
        out.add("currentConsent", obj("code" to "${t.str("id")}-${user.uid}", "active" to given, "value" to given.toString(),
            "consentGivenDate" to if (given) at else null, "consentWithdrawnDate" to if (given) null else at))
    }
    return out
}

fun Store.offersJson(user: User): JsonObject {
    val fav = user.profile.objOrNull("favouriteBrand")
    // Active only while validTo is in the future. Otherwise activated is false and code, brand and
    // validTo are null, while discount always comes from the seed.
    val active = fav != null && (fav.num("validTo") ?: 0.0) > now()
    val category = obj("bundleName" to "FavouriteBrand", "activated" to active,
        "code" to if (active) fav!!.str("brand") else null, "favouriteMasterBrand" to if (active) brandJson(fav!!.str("brand")) else null,
        "validTo" to if (active) iso(fav!!.num("validTo")!!.toLong()) else null,
        "discount" to seed.num("favouriteBrandDiscount"))
    return obj("offers" to listOf(obj("code" to "loyalty-offers", "categoryOffers" to listOf(category))))
}

/**
 * expirationDate is 90 days (7,776,000,000 ms) after dateAdded; the listing does not filter on it.
 */
fun Store.interestJson(i: Interest) = obj("product" to productJson(i.productCode),
    "productInterestEntries" to listOf(obj("interestType" to i.type, "dateAdded" to iso(i.added), "expirationDate" to iso(i.added + 90 * 86_400_000L))))

// ---- wishlist (one per user, code "wl-<customerId>") -------------------------------------

private fun wishlistCode(user: User) = "wl-" + (user.profile.str("customerId") ?: user.uid)

/** Each field's value (at its first dto path, "a.b" nested) against its required, pattern and length rules. */
private fun checkStep(fields: List<JsonObject>, body: JsonObject) {
    fields.forEach { field ->
        checkStep(field.objs("fields"), body)
        val path = field.strs("dtoFields").firstOrNull() ?: return@forEach
        // "address.town" reads body.address.town. A missing key, a non-object on the way or a
        // non-primitive value all give "".
        val value = path.split(".").fold<String, JsonElement?>(body) { at, key -> (at as? JsonObject)?.get(key) }
            ?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        // pattern applies only to a non-empty value, so an optional field may stay empty. length
        // defaults to min 0 and max Int.MAX_VALUE, and an unknown rule type never breaks.
        field.objs("constraints").forEach { rule ->
            val broken = when (rule.str("type")) {
                "required" -> value.isBlank()
                "pattern" -> value.isNotEmpty() && rule.objOrNull("parameters")?.str("regex")?.let { !Regex(it).matches(value) } == true
                "length" -> rule.objOrNull("parameters")?.let { p -> value.length < (p.int("min") ?: 0) || value.length > (p.int("max") ?: Int.MAX_VALUE) } == true
                else -> false
            }
            if (broken) throw badRequest(rule.str("errorMessage") ?: "Invalid value", subject = field.str("name"))
        }
    }
}

private fun Store.ownWishlist(req: Request): User {
    val user = userFor(req, "current")
    // The code must be "wl-" plus the caller's customerId, or the uid without one; any other code,
    // another account's included, is 404.
    if (req.p("code") != wishlistCode(user)) throw notFound(message = "Wishlist ${req.p("code")} not found", subject = req.p("code"))
    return user
}

private fun Store.wish(user: User, code: String): JsonObject {
    productJson(code) ?: throw notFound(message = "Product with code '$code' not found!", subject = code)
    // A product already listed is not added twice and keeps its first date.
    if (user.wishlist.none { it.first == code }) user.wishlist += code to now()
    return wishlistJson(user, null).apply { addProperty("statusCode", "success") }
}

private fun Store.unwish(user: User, code: String): Any? {
    if (!user.wishlist.removeIf { it.first == code }) throw notFound(message = "Product $code is not in the wishlist", subject = code)
    return null
}

fun Store.wishlistJson(user: User, sort: String?): JsonObject {
    // Entries whose product no longer resolves are left out of the answer but stay stored.
    val entries = user.wishlist.mapNotNull { (code, at) -> productJson(code)?.let { Triple(code, at, it) } }
    // Ascending name or price sorts put entries lacking the value first, and descending ones put
    // them last. Any other sort, or none, gives newest first.
    val sorted = when (sort) {
        "name-asc" -> entries.sortedBy { it.third.str("name") }
        "name-desc" -> entries.sortedByDescending { it.third.str("name") }
        "price-asc" -> entries.sortedBy { it.third.objOrNull("price")?.num("value") }
        "price-desc" -> entries.sortedByDescending { it.third.objOrNull("price")?.num("value") }
        "date-asc" -> entries.sortedBy { it.second }
        else -> entries.sortedByDescending { it.second }
    }
    return obj("code" to wishlistCode(user), "name" to "Wishlist", "totalCount" to sorted.size,
        "entries" to sorted.map { (_, at, p) -> obj("product" to p, "addedDate" to iso(at)) })
}
