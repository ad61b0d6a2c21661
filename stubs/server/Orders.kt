/*
 * Stands in for the commerce API's orders and its payment step (see StandInServer.kt): an order
 * is made from a complete cart (entries in stock, delivery, address, payment mode, terms); paid, it
 * takes the stock and the gift card balances and ends the cart, kept till then (a declined payment
 * sends the shopper back to pay for the same bag); order history pages and filters by status;
 * order detail (a paid order's goods in a shipped consignment with a tracking link, the rest
 * unconsigned); e-gift card details of an order entry (its EGIFTCARD configuration infos). A plain payment stand-in: no
 * payment is authorised unless a test says so (Store.authoriseAllPayments / authorisedOrders,
 * set through testsupport.StandIn), so card and PayPal orders wait for the payment status call
 * and come back DECLINED, and a Klarna order is refused.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object Orders : ServiceArea {
    override fun register(r: Routes) {
        val s = r.store
        r.post("${OCC}common/users/{userId}/orders") { req -> s.placeOrder(req) }
        r.get("${OCC}users/{userId}/orders") { req ->
            val owner = s.ownerFor(req)
            val statuses = req.q("statuses").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val sort = req.q("sort")?.takeIf { it.isNotBlank() } ?: "byDate"
            val all = s.orders.filter { it.owner == owner && (statuses.isEmpty() || it.status in statuses) }
                .let { if (sort == "byOrderNumber") it.sortedByDescending { o -> o.code } else it.sortedByDescending { o -> o.placed } }
            val size = req.qInt("pageSize", 20)
            val page = req.qInt("currentPage", 0)
            obj("orders" to all.drop(page * size).take(size).map { s.orderJson(it, brief = true) },
                "pagination" to s.pagination(page, size, all.size, sort),
                "sorts" to listOf(obj("code" to "byDate", "name" to "Date", "selected" to (sort == "byDate")),
                    obj("code" to "byOrderNumber", "name" to "Order number", "selected" to (sort == "byOrderNumber"))))
        }
        r.get("${OCC}users/{userId}/orders/{code}") { req -> s.orderJson(s.orderFor(req, req.p("code")), brief = false) }
        r.post("${OCC}users/{userId}/orders/{orderCode}/paymentstatus") { req ->
            val order = s.orderFor(req, req.p("orderCode"))
            val redirect = req.jsonObject.objOrNull("order")?.str("status")
            val status = when {
                order.paymentStatus == "PAID" -> "SUCCESS"
                redirect == "cancelled_by_shopper" -> "ABORT".also { order.status = "CANCELLED" }
                redirect == "error" -> "ERROR"
                s.authoriseAllPayments || order.code in s.authorisedOrders -> "SUCCESS".also { s.paid(order) }
                else -> "DECLINED".also { order.status = "PAYMENT_NOT_AUTHORIZED" }
            }
            req.jsonObject.objOrNull("gateway")?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) order.params["gateway.$k"] = v.asString }
            obj("status" to status)
        }
        r.patch("${OCC}users/{userId}/orders/{orderCode}/egiftcards/{entryNumber}") { req ->
            val order = s.orderFor(req, req.p("orderCode"))
            val entry = order.cart.objs("entries").firstOrNull { it.int("entryNumber")?.toString() == req.p("entryNumber") }
                ?: throw apiError(400, "CartEntryError", "Entry not found", subject = req.p("entryNumber"))
            val card = entry.objOrNull("eGiftCard") ?: throw badRequest("Entry ${req.p("entryNumber")} is not an e-gift card", subject = "entryNumber")
            // The app sends the recipient and message (EGiftCard's names); they replace the entry's
            // details under the names of the e-gift card form, and its configuration infos with them.
            val infos = entry.get("configurationInfos") as? JsonArray ?: JsonArray().also { entry.add("configurationInfos", it) }
            for ((name, sent) in listOf("recipientName" to "recipientFullName", "recipientEmail" to "recipientEmail", "message" to "giftCardMessage")) {
                val value = req.jsonObject.str(sent) ?: continue
                card.addProperty(name, value)
                val info = infos.filterIsInstance<JsonObject>().firstOrNull { it.str("configurationLabel") == name }
                if (info != null) info.addProperty("configurationValue", value) else infos.addAll(eGiftCardInfos(obj(name to value)))
            }
            null
        }
    }
}

/** An e-gift card entry's details as the app reads them: one EGIFTCARD configuration info each. */
fun eGiftCardInfos(details: JsonObject) = JsonArray().apply {
    for ((k, v) in details.entrySet()) if (v.isJsonPrimitive) add(obj("configuratorType" to "EGIFTCARD", "configurationLabel" to k, "configurationValue" to v.asString))
}

fun Store.orderFor(req: Request, code: String): Order {
    val owner = ownerFor(req)
    return orders.firstOrNull { o -> if (owner == "anonymous") o.guid == code else o.owner == owner && (o.code == code || o.guid == code) }
        ?: throw notFound("UnknownIdentifierError", "Order with code $code not found", subject = code)
}

private fun Store.placeOrder(req: Request): JsonObject {
    val cart = cartFor(req, req.q("cartId").orEmpty())
    val body = req.jsonObject
    fun refuse(type: String, message: String, subject: String? = null): Nothing = throw apiError(400, type, message, subject = subject)
    if (cart.entries.isEmpty()) refuse("CartError", "Cart is empty", cart.code)
    val mode = seed.objs("deliveryModes").firstOrNull { it.str("code") == cart.deliveryMode }
    val digitalOnly = cart.entries.all { baseProduct(it.sku)?.bool("egiftCard") == true }
    if (mode == null && !digitalOnly) refuse("DeliveryModeError", "Delivery mode is not set", cart.code)
    if (mode?.bool("pickup") != true && !digitalOnly && cart.deliveryAddress == null) refuse("DeliveryAddressError", "Delivery address is not set", cart.code)
    if (cart.anonymous && cart.guestEmail == null) refuse("GuestCheckoutError", "Guest details are not set", cart.code)
    if (body.objOrNull("gdprServiceInformation")?.bool("termsCheck") == false) refuse("TermsNotAcceptedError", "Terms and conditions were not accepted")
    for (e in cart.entries) {
        if (baseProduct(e.sku)?.bool("egiftCard") != true && (stock[e.sku] ?: 0) < e.quantity) {
            refuse("InsufficientStockError", "Not enough stock for ${e.sku}", e.sku)
        }
    }
    val t = totals(cart)
    if (t.amountToPay > 0 && cart.paymentMode == null) refuse("PaymentModeError", "Payment mode is not set", cart.code)
    val user = users[cart.owner]
    val points = cart.entries.mapNotNull { e -> e.vipReward?.let { c -> seed.objs("vipRewards").first { it.str("code") == c }.int("points") ?: 0 } }.sum()
    if (points > 0 && (user?.profile?.int("points") ?: 0) < points) refuse("LoyaltyPointsError", "Not enough points for the VIP rewards")
    val params = body.objOrNull("additionalPaymentParameters")?.objs("entry").orEmpty()
        .associate { (it.str("key") ?: "") to (it.str("value") ?: "") }
    val klarna = params.containsKey("paymentMethodCategory") || params.containsKey("token")
    val code = nextId().toString().padStart(8, '0')
    if (klarna && t.amountToPay > 0 && !authoriseAllPayments) {
        refuse("PaymentAuthorizationError", "Payment not authorised", cart.paymentMode)
    }
    val snapshot = cartJson(cart)
    val order = Order(code, newGuid(), cart.owner, now(), snapshot)
    order.paymentMode = cart.paymentMode
    order.params.putAll(params)
    orders += order
    if (t.amountToPay <= 0 || klarna) paid(order)
    return orderJson(order, brief = false)
}

fun Store.paid(order: Order) {
    if (order.paymentStatus == "PAID") return
    order.paymentStatus = "PAID"
    order.status = "PAYMENT_AUTHORIZED"
    // The order is made good: stock, gift card balances and reward points are taken, the cart ends.
    carts.firstOrNull { it.code == order.cart.str("code") }?.let { cart ->
        val points = cart.entries.mapNotNull { e -> e.vipReward?.let { c -> seed.objs("vipRewards").first { it.str("code") == c }.int("points") ?: 0 } }.sum()
        for (e in cart.entries) if (baseProduct(e.sku)?.bool("egiftCard") != true) stock[e.sku] = (stock[e.sku] ?: 0) - e.quantity
        for ((n, a) in totals(cart).giftCards) giftCards[n]?.let { it.balance = round2(it.balance - a) }
        users[cart.owner]?.let { u -> u.profile.addProperty("points", (u.profile.int("points") ?: 0) - points) }
        carts.remove(cart)
    }
    users[order.owner]?.let { u -> u.profile.addProperty("points", (u.profile.int("points") ?: 0) + (order.cart.objOrNull("totalPrice")?.num("value") ?: 0.0).toInt()) }
}

private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC)

fun Store.orderJson(order: Order, brief: Boolean): JsonObject {
    val c = order.cart
    val out = obj(
        "code" to order.code, "guid" to order.guid, "placed" to ISO.format(Instant.ofEpochMilli(order.placed)),
        "created" to ISO.format(Instant.ofEpochMilli(order.placed)),
        "status" to order.status, "statusDisplay" to order.status.lowercase().replace('_', ' '),
        "paymentStatus" to order.paymentStatus,
        "paymentUrl" to if (order.paymentStatus == "PAID") null else "http://pay.shop.test/pay/${order.guid}",
        "total" to c.get("totalPrice"), "totalPrice" to c.get("totalPrice"), "totalUnitCount" to c.get("totalUnitCount"),
        "rewardLoyaltyPoints" to c.get("rewardLoyaltyPoints"), "guestCustomer" to users[order.owner].let { it == null },
    )
    if (brief) {
        out.add("entries", c.get("entries"))
        return out
    }
    for (k in listOf("entries", "totalItems", "subTotal", "totalDiscounts", "orderDiscounts", "productDiscounts", "appliedVouchers",
        "deliveryMode", "deliveryCost", "deliveryAddress", "paymentAddress", "paymentMode", "deliverySlot", "giftCardTransactions",
        "giftCardsTotal", "totalPriceWithTax", "totalTax", "totalPriceWithoutPromotions", "amountToPay", "pickupOrderGroups",
        "pickupItemsQuantity", "deliveryItemsQuantity", "additionalDeliveryInfo", "user", "net", "site")) c.get(k)?.let { out.add(k, it) }
    // A paid order's goods ship at once, in one consignment with its tracking link; its e-gift
    // cards (sent by e-mail) and an unpaid order's entries stay unconsigned.
    val shipped = c.objs("entries").filter { order.paymentStatus == "PAID" && it.objOrNull("product")?.bool("egiftCard") != true }
    if (shipped.isNotEmpty()) out.add("consignments", toJson(listOf(obj("code" to "${order.code}-1", "status" to "SHIPPED",
        "trackingUrl" to "https://track.shop.test/${order.code}-1", "entries" to shipped.map { obj("orderEntry" to it, "quantity" to it.int("quantity")) }))))
    out.add("unconsignedEntries", toJson(c.objs("entries").filter { e -> shipped.none { it === e } }))
    out.addProperty("deliveryModeName", c.objOrNull("deliveryMode")?.str("name"))
    out.addProperty("userCancellationAllowed", order.paymentStatus != "PAID" && order.status != "CANCELLED")
    return out
}
