/*
 * Stands in for the commerce API's carts (see StandInServer.kt): carts of users and guests
 * ("current", "anonymous" + guid, or code), create and merge, entries with stock checks, gift
 * options, e-gift cards, vouchers, delivery modes and slots, pickup stores, delivery and billing
 * addresses, guest details, payment modes and payment sessions, gift cards; every answer carries
 * totals computed from the entries.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Every route finds the cart with cartFor, where the owner comes from the request: "current" is
 * that owner's last cart, and an anonymous caller is matched by the cart's guid. The route then
 * changes the in-memory Cart and answers with cartJson, a modification object or nothing. Totals
 * are never kept on the cart; totals() works them out again on each call from the entries, the
 * seed's gift wrap, vouchers and delivery modes, and the applied gift card amounts. Stock limits
 * come from available(), which subtracts what the cart already holds. For this reason the
 * multiple-entries route first runs addEntry with apply=false and adds anything only once a strict
 * check has passed.
 */
object Carts : ServiceArea {
    private const val C = "${OCC}users/{userId}/carts/{cartId}"

    override fun register(r: Routes) {
        val s = r.store
        r.get(C) { req -> s.cartJson(s.cartFor(req)) }
        // A cart deleted after its paid order ended it (the member's current, a guest's by guid) is no fault.
        r.delete(C) { req -> val id = req.p("cartId"); if (if (id == "current") s.carts.any { it.owner == s.ownerFor(req) } else s.orders.none { it.paymentStatus == "PAID" && it.cart.str("guid") == id }) s.carts.remove(s.cartFor(req)); null }
        r.post("${OCC}users/{userId}/carts") { req -> Response.json(201, s.cartJson(s.createOrMerge(req))) }

        r.post("$C/entries") { req ->
            val cart = s.cartFor(req)
            s.addEntry(cart, req.jsonObject, strict = false, apply = true)
        }
        r.post("$C/entries/multiple") { req ->
            val cart = s.cartFor(req)
            val wanted = req.jsonObject.objs("orderEntries")
            val strict = req.q("strictStockCheck")?.toBoolean() ?: true
            val trial = wanted.map { s.addEntry(cart, it, strict, apply = false) }
            val ok = !strict || trial.all { it.str("statusCode") == "success" }
            obj("cartModifications" to if (ok) wanted.map { s.addEntry(cart, it, strict, apply = true) } else trial.map {
                it.apply { addProperty("quantityAdded", 0) }
            })
        }
        r.patch("$C/entries/{entryNumber}") { req ->
            val cart = s.cartFor(req)
            val entry = s.entry(cart, req.p("entryNumber"))
            val body = req.jsonObject
            body.get("configurationInfos")?.let { if (it is JsonArray) entry.configurationInfos = it }
            val qty = body.int("quantity") ?: entry.quantity
            cart.touch()
            if (qty <= 0) {
                cart.entries.remove(entry)
                return@patch obj("statusCode" to "success", "quantity" to 0, "quantityAdded" to -entry.quantity, "entry" to s.entryJson(cart, entry))
            }
            val allowed = minOf(qty, s.available(cart, entry.sku, except = entry))
            val before = entry.quantity
            entry.quantity = allowed
            obj("statusCode" to if (allowed < qty) (if (allowed == 0) "noStock" else "lowStock") else "success",
                "quantity" to allowed, "quantityAdded" to allowed - before, "entry" to s.entryJson(cart, entry))
        }
        r.delete("$C/entries/{entryNumber}") { req ->
            val cart = s.cartFor(req)
            cart.entries.remove(s.entry(cart, req.p("entryNumber")))
            cart.touch(); null
        }
        r.delete("$C/entries") { req ->
            val cart = s.cartFor(req)
            val codes = req.qs("productCodes").flatMap { it.split(',') }.toSet()
            cart.entries.removeIf { e -> e.sku in codes || s.baseProduct(e.sku)?.str("code") in codes }
            cart.touch(); null
        }

        r.post("$C/giftoptions/step/{formStepId}/entry/{entryNumber}") { req ->
            val cart = s.cartFor(req)
            val entry = s.entry(cart, req.p("entryNumber"))
            val posted = (req.jsonObject.get("configurationInfos") as? JsonArray ?: JsonArray()).filterIsInstance<JsonObject>()
            val (gifts, others) = entry.configurationInfos?.filterIsInstance<JsonObject>().orEmpty().partition { it.str("configuratorType") == "GIFTOPTIONS" }
            // The engraving sheet posts the entry's whole configuration (infos as the cart gave them,
            // nothing once its last engraving goes); the gift wrap sheet only the wrap (its code and
            // message), or nothing to take it off: that changes the gift options, the engraving stays.
            entry.configurationInfos = when {
                posted.any { it.str("configuratorType") != null } -> s.configuration(posted)
                posted.isNotEmpty() || gifts.isNotEmpty() -> s.configuration(others + posted)
                else -> null
            }
            cart.touch()
            obj("statusCode" to "success", "quantity" to entry.quantity, "quantityAdded" to 0, "entry" to s.entryJson(cart, entry))
        }
        r.post("$C/egiftcards") { req ->
            val cart = s.cartFor(req)
            val body = req.jsonObject
            val product = (body.str("productCode") ?: body.str("product"))?.let { s.baseProduct(it) }
                ?: s.seed.objs("products").firstOrNull { it.bool("egiftCard") == true }
                ?: throw badRequest("No e-gift card product")
            if (product.bool("egiftCard") != true) throw badRequest("${product.str("code")} is not an e-gift card")
            val amount = (body.num("amount") ?: body.num("value") ?: body.str("amount")?.toDoubleOrNull())
                ?: throw badRequest("amount is required", subject = "amount")
            val min = product.num("minAmount") ?: 5.0
            val max = product.num("maxAmount") ?: 500.0
            if (amount < min || amount > max) throw badRequest("amount must be between $min and $max", subject = "amount")
            val entry = Entry(cart.nextEntry++, product.str("code")!!, body.int("quantity") ?: 1)
            entry.eGiftCard = body.copyObj().apply { addProperty("amount", amount) }
            entry.configurationInfos = eGiftCardInfos(entry.eGiftCard!!)
            cart.entries += entry
            cart.touch()
            obj("egiftCardCartId" to cart.code)
        }

        r.post("$C/vouchers") { req ->
            val cart = s.cartFor(req)
            val code = req.q("voucherId").orEmpty()
            val v = s.voucher(code) ?: throw apiError(400, "VoucherOperationError", "This promo code is not valid.", subject = code)
            if (cart.vouchers.any { it.equals(code, true) }) throw apiError(400, "VoucherOperationError", "This promo code has already been added.", subject = code)
            val min = v.num("minTotal") ?: 0.0
            if (s.totals(cart).subTotal < min) throw apiError(400, "VoucherOperationError", "This promo code needs a minimum spend of ${s.format(min)}.", subject = code)
            cart.vouchers += v.str("code")!!
            cart.touch(); null
        }
        r.delete("$C/vouchers/{voucherId}") { req ->
            val cart = s.cartFor(req)
            if (!cart.vouchers.removeIf { it.equals(req.p("voucherId"), true) }) throw apiError(400, "VoucherOperationError", "This promo code is not applied to your bag.", subject = req.p("voucherId"))
            cart.touch(); null
        }

        r.get("$C/deliverymodes") { req ->
            val cart = s.cartFor(req)
            obj("deliveryModes" to s.seed.objs("deliveryModes").map { s.deliveryModeJson(cart, it) })
        }
        r.put("$C/deliverymode") { req ->
            val cart = s.cartFor(req)
            val code = req.q("deliveryModeId").orEmpty()
            // An empty cart (the new one after a paid order) has nothing to deliver.
            val mode = s.seed.objs("deliveryModes").firstOrNull { it.str("code") == code }?.takeIf { cart.entries.isNotEmpty() }
                ?: throw apiError(400, "UnsupportedDeliveryModeError", "Delivery mode $code is not supported for this cart", subject = code)
            val storeId = req.q("storeId")?.takeIf { it.isNotBlank() }
            val store = if (mode.bool("pickup") == true) {
                val store = storeId ?: cart.pickupStore ?: throw badRequest("storeId is required for $code", subject = "storeId")
                if (s.seed.objs("stores").none { it.str("name") == store && it.bool("pickup") == true }) throw badRequest("No pickup store $store", subject = "storeId")
                store
            } else null
            val body = req.jsonObject
            val date = body.str("selectedDeliveryDate")?.also { date ->
                if (s.slotDates(mode).none { it == date }) throw badRequest("No delivery on $date", subject = "selectedDeliveryDate")
            }
            // Checked first: a refused call leaves the cart as it was.
            cart.pickupStore = store
            if (cart.deliveryMode != code) { cart.deliverySlot = null; cart.deliveryDate = null; cart.deliveryInfo = null }
            cart.deliveryMode = code
            req.q("deliverySlot")?.takeIf { it.isNotBlank() }?.let { cart.deliverySlot = it }
            date?.let { cart.deliveryDate = it }
            if (body.size() > 0 && body.keySet() != setOf("selectedDeliveryDate")) cart.deliveryInfo = body.copyObj()
            cart.touch(); null
        }
        r.delete("$C/deliverymode") { req ->
            val cart = s.cartFor(req)
            cart.deliveryMode = null; cart.deliverySlot = null; cart.deliveryDate = null; cart.pickupStore = null; cart.deliveryInfo = null
            cart.touch(); null
        }
        r.get("$C/pickup/locations") { req ->
            val cart = s.cartFor(req)
            val found = s.findStores(req.q("query"), req.q("latitude")?.toDoubleOrNull(), req.q("longitude")?.toDoubleOrNull(), null,
                req.q("pickupAvailable")?.toBoolean() ?: true)
            val size = req.qInt("pageSize", 20)
            val page = req.qInt("currentPage", 0)
            obj("stores" to found.drop(page * size).take(size).map { (st, d) ->
                // The store as a collection point: the seed's pickup modes are its standard collection.
                val modes = s.seed.objs("deliveryModes").filter { it.bool("pickup") == true }
                    .map { obj("key" to "STANDARD", "value" to s.deliveryModeJson(cart, it)) }
                obj("store" to s.storeJson(st, d).apply { add("deliveryModeDataForLocationType", toJson(modes)) }, "entriesWithStock" to cart.entries.map { e ->
                    val level = st.objOrNull("stock")?.int(e.sku) ?: 0
                    obj("entry" to s.entryJson(cart, e), "stock" to obj("stockLevel" to level,
                        "stockLevelStatus" to if (level >= e.quantity) "inStock" else if (level > 0) "lowStock" else "outOfStock"))
                })
            }, "pagination" to s.pagination(page, size, found.size, req.q("sort")), "locationText" to req.q("query"),
                "sourceLatitude" to req.q("latitude")?.toDoubleOrNull(), "sourceLongitude" to req.q("longitude")?.toDoubleOrNull())
        }

        r.put("$C/addresses/delivery") { req ->
            val cart = s.cartFor(req)
            cart.deliveryAddress = s.ownAddress(req, req.q("addressId").orEmpty())
            cart.touch(); null
        }
        r.patch("$C/addresses/delivery") { req ->
            val cart = s.cartFor(req)
            val merged = (cart.deliveryAddress?.copyObj() ?: JsonObject()).also { a -> addressFrom(req.jsonObject).entrySet().forEach { a.add(it.key, it.value) } }
            if (!cart.anonymous && merged.str("email").isNullOrBlank()) merged.addProperty("email", cart.owner)
            cart.deliveryAddress = s.checkedAddress(merged)
            cart.touch()
            s.addressJson(cart.deliveryAddress!!)
        }
        r.post("$C/addresses/billing") { req ->
            val cart = s.cartFor(req)
            cart.paymentAddress = s.checkedAddress(addressFrom(req.jsonObject))
            cart.touch()
            Response.json(201, s.addressJson(cart.paymentAddress!!))
        }
        r.put("$C/addresses/billing/{addressId}") { req ->
            val cart = s.cartFor(req)
            cart.paymentAddress = s.ownAddress(req, req.p("addressId"))
            cart.touch(); null
        }
        r.post("$C/guest") { req ->
            val cart = s.cartFor(req)
            if (!cart.anonymous) throw apiError(400, "CartError", "Cart is not anonymous", subject = cart.code)
            val body = req.jsonObject
            val email = body.str("email")?.trim().orEmpty()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw badRequest("Invalid email", subject = "email")
            cart.guestEmail = email
            body.objOrNull("contactAddress")?.let { cart.guestAddress = addressFrom(it) }
            // A click-and-collect guest's contact is the delivery address: the store is the place, no street.
            body.objOrNull("deliveryAddress")?.let { cart.deliveryAddress = s.checkedAddress(addressFrom(it), street = cart.pickupStore == null) }
            // A post-point mode's address, kept with the mode's other delivery details.
            body.objOrNull("fallbackAddress")?.let { a -> cart.deliveryInfo = (cart.deliveryInfo ?: JsonObject()).apply { add("fallbackAddress", s.addressJson(s.checkedAddress(addressFrom(a)))) } }
            body.objOrNull("billingAddress")?.let { cart.paymentAddress = s.checkedAddress(addressFrom(it)) }
            if (body.bool("useDeliveryAddressAsBilling") == true) cart.paymentAddress = cart.deliveryAddress?.copyObj()
            cart.touch(); null
        }

        r.get("$C/paymentmodes") { req ->
            s.cartFor(req)
            obj("paymentModes" to s.seed.objs("paymentModes").map { s.paymentModeJson(it) }, "tokenizationAllowed" to true)
        }
        r.put("$C/paymentmode") { req ->
            val cart = s.cartFor(req)
            val code = req.q("paymentModeId").orEmpty()
            if (s.seed.objs("paymentModes").none { it.str("code") == code }) throw badRequest("Unknown payment mode $code", subject = "paymentModeId")
            cart.paymentMode = code
            cart.touch(); null
        }
        r.delete("$C/paymentmode") { req -> s.cartFor(req).paymentMode = null; null }
        r.post("$C/payment/{paymentMode}/session") { req ->
            val cart = s.cartFor(req)
            val mode = s.seed.objs("paymentModes").firstOrNull { it.str("code") == req.p("paymentMode") }
                ?: throw badRequest("Unknown payment mode ${req.p("paymentMode")}", subject = "paymentMode")
            if (cart.entries.isEmpty()) throw apiError(400, "CartError", "Cart is empty", subject = cart.code)
            obj("success" to true, "sessionId" to "session-${cart.code}-${s.nextId()}", "clientToken" to "client-token-${cart.guid}",
                "paymentCategories" to mode.objs("categories").ifEmpty { listOf(obj("identifier" to "pay_later", "name" to "Pay later")) })
        }

        r.post("$C/giftcards") { req ->
            val cart = s.cartFor(req)
            val number = req.jsonObject.str("giftCardNumber")?.trim().orEmpty()
            val card = s.giftCards[number] ?: throw apiError(400, "GiftCardError", "Invalid gift card number", subject = number)
            if (card.balance <= 0) throw apiError(400, "GiftCardError", "Gift card has no balance", subject = number)
            if (number in cart.giftCards) throw apiError(400, "GiftCardError", "Gift card already applied", subject = number)
            val due = s.totals(cart).amountToPay
            if (due <= 0) throw apiError(400, "GiftCardError", "Nothing left to pay", subject = number)
            cart.giftCards[number] = minOf(card.balance, due)
            cart.touch()
            s.giftCardTransaction(number, cart.giftCards[number]!!)
        }
        r.patch("$C/giftcards/{cardNumber}") { req ->
            val cart = s.cartFor(req)
            val number = req.p("cardNumber")
            if (number !in cart.giftCards) throw apiError(404, "GiftCardError", "Gift card not applied", subject = number)
            val body = req.jsonObject
            val wanted = body.objOrNull("value")?.num("value") ?: body.num("value") ?: body.num("amount")
                ?: throw badRequest("value is required", subject = "value")
            cart.giftCards.remove(number)
            val limit = minOf(s.giftCards[number]!!.balance, s.totals(cart).amountToPay)
            if (wanted <= 0 || wanted > limit) {
                cart.giftCards[number] = limit
                throw badRequest("Amount must be between 0 and ${s.format(limit)}", subject = "value")
            }
            cart.giftCards[number] = wanted
            cart.touch(); null
        }
        r.on("DELETE", "$C/giftcards") { req ->
            val cart = s.cartFor(req)
            val body = req.json
            val number = when {
                body.isJsonPrimitive -> body.asString
                body.isJsonObject -> body.asJsonObject.str("giftCardNumber") ?: body.asJsonObject.str("cardNumber")
                else -> req.text.trim().trim('"')
            }.orEmpty()
            if (cart.giftCards.remove(number) == null) throw apiError(404, "GiftCardError", "Gift card not applied", subject = number)
            cart.touch(); null
        }
    }
}

private fun Cart.touch() { modified = System.currentTimeMillis() }

// ---- finding and making carts ------------------------------------------------------------

fun Store.cartFor(req: Request, id: String = req.p("cartId")): Cart {
    val owner = ownerFor(req)
    val cart = when {
        owner == "anonymous" -> carts.firstOrNull { it.anonymous && it.guid == id }
        id == "current" -> carts.lastOrNull { it.owner == owner }
        else -> carts.firstOrNull { it.owner == owner && (it.code == id || it.guid == id) }
    }
    return cart ?: throw notFound("CartError", "Cart not found.", subject = id)
}

private fun Store.newCart(owner: String): Cart {
    val anonymous = owner == "anonymous" || owner.startsWith("guest-")
    return Cart(nextId().toString().padStart(8, '0'), newGuid(), owner, anonymous).also { carts += it }
}

private fun Store.createOrMerge(req: Request): Cart {
    val owner = ownerFor(req)
    val oldId = req.q("oldCartId")?.takeIf { it.isNotBlank() }
    val targetId = req.q("toMergeCartGuid")?.takeIf { it.isNotBlank() }
    if (oldId == null) return newCart(owner)
    val old = carts.firstOrNull { it.guid == oldId && (it.anonymous || it.owner == owner) }
        ?: throw notFound("CartError", "Cart not found.", subject = oldId)
    if (targetId == null) {
        old.owner = owner
        old.anonymous = owner == "anonymous" || owner.startsWith("guest-")
        return old
    }
    val target = cartFor(req, targetId)
    if (target === old) return target
    for (e in old.entries) {
        val same = target.entries.firstOrNull { it.sku == e.sku && it.configurationInfos == null && it.eGiftCard == null && e.configurationInfos == null && e.eGiftCard == null }
        if (same != null) same.quantity = minOf(same.quantity + e.quantity, stock[e.sku] ?: 0)
        else target.entries += Entry(target.nextEntry++, e.sku, e.quantity).also { it.configurationInfos = e.configurationInfos; it.eGiftCard = e.eGiftCard; it.vipReward = e.vipReward }
    }
    old.vouchers.filter { it !in target.vouchers }.forEach { target.vouchers += it }
    carts.remove(old)
    return target
}

fun Store.entry(cart: Cart, number: String): Entry =
    cart.entries.firstOrNull { it.number.toString() == number }
        ?: throw apiError(400, "CartEntryError", "Entry not found", subject = number)

/** How many of the sku the cart may still hold. */
private fun Store.available(cart: Cart, sku: String, except: Entry? = null): Int {
    if (baseProduct(sku)?.bool("egiftCard") == true) return 99
    return (stock[sku] ?: 0) - cart.entries.filter { it.sku == sku && it !== except }.sumOf { it.quantity }
}

private fun Store.addEntry(cart: Cart, body: JsonObject, strict: Boolean, apply: Boolean): JsonObject {
    val code = body.objOrNull("product")?.str("code") ?: body.str("productCode") ?: body.str("code")
    val sku = code?.let { sku(it) } ?: throw apiError(400, "UnknownIdentifierError", "Product with code '$code' not found!", subject = code)
    val qty = body.int("quantity") ?: 1
    if (qty <= 0) throw badRequest("Quantity must be positive", subject = "quantity")
    val infos = (body.get("configurationInfos") as? JsonArray)?.let { configuration(it.filterIsInstance<JsonObject>()) }
    // A VIP reward is named by its code, or by its rewardCode (the reward product, as vipReward answers give it).
    val vip = body.objOrNull("vipReward")?.let { v -> v.str("code") ?: v.str("rewardCode")?.let { rc -> seed.objs("vipRewards").firstOrNull { it.str("product") == rc }?.str("code") ?: rc } }
    if (vip != null && seed.objs("vipRewards").none { it.str("code") == vip }) throw badRequest("Unknown VIP reward $vip", subject = "vipReward")
    val merged = cart.entries.firstOrNull { it.sku == sku.code && it.configurationInfos == infos?.takeIf { i -> i.size() > 0 } && it.eGiftCard == null && it.vipReward == vip }
    val room = available(cart, sku.code)
    val added = minOf(qty, room).coerceAtLeast(0)
    val status = when {
        added == qty -> "success"
        added == 0 -> "noStock"
        else -> "lowStock"
    }
    if (!apply || added == 0) {
        return obj("statusCode" to status, "quantityAdded" to 0, "quantity" to (merged?.quantity ?: 0),
            "entry" to obj("product" to productJson(sku.code), "quantity" to (merged?.quantity ?: 0)),
            "statusMessage" to if (status != "success") "Only $room left in stock" else null)
    }
    val entry = merged ?: Entry(cart.nextEntry++, sku.code, 0).also {
        it.configurationInfos = infos?.takeIf { i -> i.size() > 0 }
        it.vipReward = vip
        cart.entries += it
    }
    entry.quantity += added
    cart.touch()
    return obj("statusCode" to status, "quantityAdded" to added, "quantity" to entry.quantity, "deliveryModeChanged" to false,
        "entry" to entryJson(cart, entry), "statusMessage" to if (status != "success") "Only $room left in stock" else null)
}

// ---- totals and JSON ---------------------------------------------------------------------

class Totals(val subTotal: Double, val giftWrap: Double, val discount: Double, val delivery: Double,
             val total: Double, val giftCards: Map<String, Double>, val amountToPay: Double, val freeDelivery: Boolean)

fun Store.unitPrice(e: Entry): Double = if (e.vipReward != null) 0.0 else e.eGiftCard?.num("amount") ?: sku(e.sku)?.unitPrice ?: 0.0

/** Gift wrap products an entry's configuration names, and the engraving product for each engraving it has. */
fun Store.giftOptions(e: Entry): List<JsonObject> {
    val values = e.configurationInfos?.filterIsInstance<JsonObject>()?.flatMap { listOfNotNull(it.str("configurationValue")) + it.strs("configurationValues") }.orEmpty()
    val engravings = e.configurationInfos?.filterIsInstance<JsonObject>()?.count { it.str("configuratorType") == "ENGRAVING" } ?: 0
    val engraving = seed.objOrNull("engravingConfiguration")?.objOrNull("engravingProduct")?.copyObj()?.apply { addProperty("type", "ENGRAVING") }
    return seed.objs("giftWrapOptions").filter { it.str("code") in values } + List(engravings) { engraving }.filterNotNull()
}

/**
 * The configuration an entry keeps of posted infos: a gift wrap they name (its code, with the
 * giftOptionMessage beside it) as the GIFTOPTIONS infos the cart answers with; other configurators'
 * infos (engraving) as posted; the request's own labels (basketId) left out.
 */
fun Store.configuration(posted: List<JsonObject>): JsonArray? {
    val (gift, kept) = posted.partition { it.str("configuratorType").let { t -> t == null || t == "GIFTOPTIONS" } }
    val code = gift.mapNotNull { it.str("configurationValue") }.firstOrNull { c -> seed.objs("giftWrapOptions").any { it.str("code") == c } }
    val message = gift.firstOrNull { it.str("configurationLabel") == "giftOptionMessage" }?.str("configurationValue")
    val wrap = if (code == null) emptyList() else listOf("giftOptionProductCode" to code, "giftOptionMessage" to message).filter { it.second != null }
        .map { (label, value) -> obj("configuratorType" to "GIFTOPTIONS", "configurationLabel" to label, "configurationValue" to value) }
    return (toJson(kept + wrap) as JsonArray).takeIf { it.size() > 0 }
}

fun Store.voucher(code: String): JsonObject? = seed.objs("vouchers").firstOrNull { it.str("code").equals(code, ignoreCase = true) }

fun Store.totals(cart: Cart): Totals {
    val sub = cart.entries.sumOf { unitPrice(it) * it.quantity }
    val wrap = cart.entries.sumOf { e -> giftOptions(e).sumOf { it.num("price") ?: 0.0 } }
    var discount = 0.0
    var freeShipping = false
    for (v in cart.vouchers.mapNotNull { voucher(it) }) {
        discount += v.num("percent")?.let { sub * it / 100 } ?: (v.num("amount") ?: 0.0)
        if (v.bool("freeShipping") == true) freeShipping = true
    }
    discount = round2(minOf(discount, sub))
    val mode = seed.objs("deliveryModes").firstOrNull { it.str("code") == cart.deliveryMode }
    val freeOver = mode?.num("freeOver")
    val free = freeShipping || (freeOver != null && sub - discount >= freeOver)
    val delivery = if (mode == null || free) 0.0 else mode.num("cost") ?: 0.0
    val total = round2(sub + wrap - discount + delivery)
    var left = total
    val cards = linkedMapOf<String, Double>()
    for ((n, a) in cart.giftCards) {
        val take = round2(minOf(a, left, giftCards[n]?.balance ?: 0.0))
        cards[n] = take
        left -= take
    }
    return Totals(round2(sub), round2(wrap), discount, delivery, total, cards, round2(left), free)
}

fun Store.entryJson(cart: Cart, e: Entry): JsonObject {
    val unit = unitPrice(e)
    val options = giftOptions(e)
    val optionsTotal = options.sumOf { it.num("price") ?: 0.0 }
    val store = cart.pickupStore?.let { id -> seed.objs("stores").firstOrNull { it.str("name") == id } }
    return obj(
        "entryNumber" to e.number, "quantity" to e.quantity, "product" to productJson(e.sku),
        "basePrice" to price(unit), "displayPrice" to price(unit),
        "totalPrice" to price(unit * e.quantity + optionsTotal), "totalPriceWithoutGiftOptions" to price(unit * e.quantity),
        "configurationInfos" to e.configurationInfos,
        // The gift options the entry may take; those it has are in its configuration and totals.
        "giftOptions" to if (baseProduct(e.sku)?.bool("giftWrappable") == true) giftWrapJson() else emptyList(),
        "giftOptionsTotal" to if (options.isEmpty()) null else obj("optionsTotalPrice" to price(optionsTotal),
            "giftOptionTotals" to options.map { obj("giftOptionType" to it.str("type"), "type" to it.str("type"), "quantity" to 1,
                "basePrice" to price(it.num("price") ?: 0.0), "optionTotalPrice" to price(it.num("price") ?: 0.0)) }),
        "stockData" to stockJson(e.sku), "updateable" to true,
        "deliveryPointOfService" to store?.let { storeJson(it, null) },
        "eGiftCard" to e.eGiftCard,
        "vipReward" to e.vipReward?.let { code -> seed.objs("vipRewards").firstOrNull { it.str("code") == code }?.let { vipRewardJson(it) } },
    )
}

fun Store.addressJson(a: JsonObject): JsonObject = a.copyObj().apply {
    val country = get("country")
    if (country != null && country.isJsonPrimitive) add("country", obj("isocode" to country.asString))
    addProperty("formattedAddress", listOfNotNull(a.str("line1"), a.str("line2"), a.str("town"), a.str("postalCode")).filter { it.isNotBlank() }.joinToString(", "))
}

/** An address from a form-style body: dotted keys ("country.isocode") become nested. */
fun addressFrom(body: JsonObject): JsonObject {
    val out = JsonObject()
    for ((k, v) in body.entrySet()) {
        if (k.contains('.')) {
            val (head, tail) = k.split('.', limit = 2)
            val inner = out.objOrNull(head) ?: JsonObject().also { out.add(head, it) }
            inner.add(tail, v)
        } else out.add(k, v)
    }
    return out
}

fun Store.checkedAddress(a: JsonObject, street: Boolean = true): JsonObject {
    for (f in listOf("firstName", "lastName") + if (street) listOf("line1", "town", "postalCode") else emptyList()) {
        if (a.str(f).isNullOrBlank()) throw badRequest("$f is required", subject = f)
    }
    if (a.get("country") == null) a.add("country", obj("isocode" to (seed.str("country") ?: "GB")))
    if (a.str("id") == null) a.addProperty("id", nextId().toString())
    return a
}

/** The caller's own saved address with that id. */
private fun Store.ownAddress(req: Request, id: String): JsonObject {
    val user = userFor(req)
    return user.addresses.firstOrNull { it.str("id") == id }?.copyObj()
        ?: throw badRequest("Address $id not found", type = "UnknownIdentifierError", subject = "addressId")
}

fun Store.slotDates(mode: JsonObject): List<String> {
    if (mode.bool("slots") != true) return emptyList()
    val today = LocalDate.ofInstant(Instant.ofEpochMilli(now()), ZoneOffset.UTC)
    return (1..7).map { today.plusDays(it.toLong()) }.filter { it.dayOfWeek.value < 7 }.map { "${it}T00:00:00+0000" }
}

fun Store.deliveryModeJson(cart: Cart?, m: JsonObject): JsonObject {
    // Free by a free-shipping voucher or by this mode's own threshold (not the cart's current mode's).
    val free = cart != null && totals(cart).let { t -> cart.vouchers.any { voucher(it)?.bool("freeShipping") == true } || m.num("freeOver")?.let { f -> t.subTotal - t.discount >= f } == true }
    return obj("code" to m.str("code"), "name" to m.str("name"), "description" to m.str("description"), "type" to m.str("type"),
        "deliveryCost" to price(if (free) 0.0 else m.num("cost") ?: 0.0), "maxDeliveryDays" to m.int("maxDays"),
        "deliverySlotsEnabled" to (m.bool("slots") ?: false),
        "availableSlots" to slotDates(m).map { obj("deliveryDate" to it, "dispatchDate" to it) })
}

fun Store.paymentModeJson(m: JsonObject) = obj("code" to m.str("code"), "name" to m.str("name"), "description" to m.str("description"),
    "enabled" to true, "onlinePayment" to (m.bool("online") ?: true), "position" to m.int("position"))

/** A gift card as the account and cart transactions show it; active while money is left on it. */
fun Store.giftCardJson(c: GiftCard) = obj(
    "cardNumber" to c.number, "balance" to price(c.balance), "initialBalance" to price(c.initialBalance),
    "expiryDate" to c.expiryDate, "type" to c.type,
    "status" to if (c.balance > 0) "gift.card.status.type.active" else "gift.card.status.type.redeemed")

fun Store.giftCardTransaction(number: String, amount: Double) = obj(
    "appliedAmount" to price(amount), "remainingAmount" to price((giftCards[number]?.balance ?: 0.0) - amount),
    "giftCard" to giftCards[number]?.let { giftCardJson(it) })

fun Store.voucherJson(code: String, cart: Cart): JsonObject? {
    val v = voucher(code) ?: return null
    val t = totals(cart)
    val value = v.num("percent")?.let { t.subTotal * it / 100 } ?: (v.num("amount") ?: 0.0)
    return obj("code" to v.str("code"), "voucherCode" to v.str("code"), "name" to v.str("name"), "description" to v.str("name"),
        "value" to (v.num("percent") ?: v.num("amount")), "freeShipping" to (v.bool("freeShipping") ?: false),
        "valueFormatted" to (v.num("percent")?.let { "${it.toInt()}%" } ?: format(v.num("amount") ?: 0.0)),
        "appliedValue" to price(minOf(value, t.subTotal)), "currency" to obj("isocode" to currency))
}

fun Store.cartJson(cart: Cart): JsonObject {
    val t = totals(cart)
    val mode = seed.objs("deliveryModes").firstOrNull { it.str("code") == cart.deliveryMode }
    val tax = round2(t.total - t.total / 1.2)
    val slot = cart.deliverySlot?.let { v ->
        val date = v.substringBefore('|')
        val range = v.substringAfter('|', "")
        obj("encodedValue" to v, "date" to date, "from" to range.substringBefore('-').ifEmpty { null }, "to" to range.substringAfter('-', "").ifEmpty { null })
    } ?: cart.deliveryDate?.let { obj("date" to it, "encodedValue" to it) }
    val store = cart.pickupStore?.let { id -> seed.objs("stores").firstOrNull { it.str("name") == id } }
    val user = users[cart.owner]
    return obj(
        "code" to cart.code, "guid" to cart.guid, "calculated" to true, "net" to false, "site" to "shop",
        "user" to obj("uid" to (user?.uid ?: cart.guestEmail ?: "anonymous"), "name" to (user?.profile?.str("firstName") ?: "Anonymous"),
            "guestAddress" to cart.guestAddress?.let { addressJson(it) }),
        "entries" to cart.entries.map { entryJson(cart, it) },
        "totalItems" to cart.entries.size, "totalUnitCount" to cart.entries.sumOf { it.quantity },
        "deliveryItemsQuantity" to if (store == null) cart.entries.sumOf { it.quantity }.toDouble() else 0.0,
        "pickupItemsQuantity" to if (store != null) cart.entries.sumOf { it.quantity } else 0,
        "subTotal" to price(t.subTotal), "giftWrapTotal" to price(t.giftWrap),
        "totalDiscounts" to price(t.discount), "orderDiscounts" to price(t.discount), "productDiscounts" to price(0.0),
        "appliedVouchers" to cart.vouchers.mapNotNull { voucherJson(it, cart) }, "appliedVouchersAmount" to price(t.discount),
        "deliveryMode" to mode?.let { deliveryModeJson(cart, it) }, "deliveryCost" to price(t.delivery),
        "freeDeliveryThresholdReached" to t.freeDelivery,
        "deliverySlot" to slot, "additionalDeliveryInfo" to cart.deliveryInfo,
        "deliveryAddress" to cart.deliveryAddress?.let { addressJson(it) }, "paymentAddress" to cart.paymentAddress?.let { addressJson(it) },
        "paymentMode" to seed.objs("paymentModes").firstOrNull { it.str("code") == cart.paymentMode }?.let { paymentModeJson(it) },
        "giftCardTransactions" to t.giftCards.map { (n, a) -> giftCardTransaction(n, a) },
        "giftCardsTotal" to price(t.giftCards.values.sum()),
        "totalPrice" to price(t.total), "totalPriceWithTax" to price(t.total), "totalTax" to price(tax),
        "totalPriceWithoutDelivery" to price(t.total - t.delivery), "totalPriceWithoutPromotions" to price(t.total - t.delivery + t.discount),
        "amountToPay" to price(t.amountToPay),
        "pickupOrderGroups" to if (store != null && cart.entries.isNotEmpty()) listOf(obj("deliveryPointOfService" to storeJson(store, null),
            "entries" to cart.entries.map { entryJson(cart, it) }, "quantity" to cart.entries.sumOf { it.quantity },
            "totalPriceWithTax" to price(t.subTotal))) else emptyList(),
        "guestCheckoutAllowed" to true, "paymentAvailable" to (t.amountToPay > 0),
        "rewardLoyaltyPoints" to t.total.toInt(),
        "homeDeliveryOnly" to cart.entries.any { baseProduct(it.sku)?.bool("homeDeliveryOnly") == true },
    )
}
