/*
 * Stands in for the app's servers (see StandInServer.kt): the one in-memory store. It is seeded
 * from seed.json in this folder and goes back to that seed on reset(). Commerce state (users,
 * tokens, carts, orders, stock, gift cards) has its own fields; other service areas keep theirs
 * through state(key) { ... }, which reset() clears. Each reset also sets the Insider SDK stand-in's
 * recommendation source to this store's (Recommendations.kt).
 */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.useinsider.insider.Insider
import java.io.File
import java.util.UUID

class Store(val dataDir: File = findDataDir()) {
    lateinit var seed: JsonObject
        private set

    // ---- commerce state -------------------------------------------------------------------
    val users = linkedMapOf<String, User>()
    val tokens = hashMapOf<String, Token>()
    val carts = mutableListOf<Cart>()
    val orders = mutableListOf<Order>()
    /** Stock level per sellable code (variant code, or product code when it has no variants). */
    val stock = hashMapOf<String, Int>()
    /** Gift cards by number: balance left. */
    val giftCards = linkedMapOf<String, GiftCard>()
    /** Anonymous principals by id (one per guest token). */
    val guests = hashMapOf<String, Guest>()
    val passwordResets = mutableListOf<String>()

    /** Seconds a new access token lives. */
    var tokenSeconds = 3600
    /** Payments are not authorised unless a test says so (all, or per order code). */
    var authoriseAllPayments = false
    val authorisedOrders = hashSetOf<String>()
    /** Milliseconds added to the real clock (tests move time forward to expire tokens). */
    var clockOffset = 0L

    private val areas = hashMapOf<String, Any>()
    private var counter = 0

    init { reset() }

    fun now(): Long = System.currentTimeMillis() + clockOffset

    /** State of another service area, made from the seed on first use after each reset. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> state(key: String, init: () -> T): T = synchronized(this) { areas.getOrPut(key, init) as T }

    /** A data file of this folder, parsed (for service areas with data of their own). */
    fun dataFile(name: String): JsonObject = JsonParser.parseString(File(dataDir, name).readText()).asJsonObject

    fun nextId(): Int = ++counter
    fun newGuid(): String = UUID.randomUUID().toString()

    @Synchronized
    fun reset() {
        seed = dataFile("seed.json")
        users.clear(); tokens.clear(); carts.clear(); orders.clear(); stock.clear(); giftCards.clear()
        guests.clear(); passwordResets.clear(); areas.clear(); authorisedOrders.clear()
        authoriseAllPayments = false; tokenSeconds = 3600; clockOffset = 0; counter = 1000
        for (p in seed.objs("products")) {
            val variants = p.objs("variants")
            if (variants.isEmpty()) stock[p.str("code")!!] = p.int("stock") ?: 0
            for (v in variants) stock[v.str("code")!!] = v.int("stock") ?: 0
        }
        for (g in seed.objs("giftCards")) {
            val balance = g.num("balance") ?: 0.0
            giftCards[g.str("number")!!] = GiftCard(g.str("number")!!, g.str("pin"), balance, g.num("initialBalance") ?: balance,
                g.str("expiryDate"), g.str("type"))
        }
        for (u in seed.objs("users")) {
            val user = User(u.str("uid")!!.lowercase(), u.str("password")!!, u.copyObj().apply { remove("password"); remove("addresses"); remove("paymentDetails"); remove("giftCards") })
            u.objs("addresses").forEach { user.addresses += it.copyObj() }
            u.objs("paymentDetails").forEach { user.paymentDetails += it.copyObj() }
            user.giftCards += u.strs("giftCards")
            user.consents.putAll(u.objOrNull("consents")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty())
            users[user.uid] = user
        }
        Insider.Instance.setRecommendationSource(recommendationSource())
    }

    fun user(uid: String): User? = users[uid.lowercase()]

    companion object {
        fun findDataDir(): File {
            System.getProperty("standin.data")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/server/seed.json")
                if (f.isFile) return f.parentFile
                dir = dir.parentFile
            }
            error("stubs/server/seed.json not found from ${File("").absolutePath}; set -Dstandin.data")
        }
    }
}

class User(var uid: String, var password: String, val profile: JsonObject) {
    val addresses = mutableListOf<JsonObject>()
    val paymentDetails = mutableListOf<JsonObject>()
    val giftCards = mutableListOf<String>()
    val wishlist = mutableListOf<Pair<String, Long>>()
    val interests = mutableListOf<Interest>()
    /** Consent template id -> consent code given ("GIVEN"/"WITHDRAWN"). */
    val consents = linkedMapOf<String, String>()
    var deactivated = false
}

class Guest(val id: String)

class Interest(val productCode: String, val type: String, val added: Long)

class GiftCard(val number: String, val pin: String?, var balance: Double, val initialBalance: Double,
               /** As the card shows it, dd/MM/yy. */
               val expiryDate: String?, val type: String?)

class Token(
    val access: String,
    val refresh: String?,
    /** "GUEST" or "USER". */
    val kind: String,
    /** User uid for USER tokens, guest id for GUEST tokens. */
    val principal: String,
    var expiresAt: Long,
)

class Entry(val number: Int, val sku: String, var quantity: Int) {
    var configurationInfos: com.google.gson.JsonArray? = null
    var eGiftCard: JsonObject? = null
    var vipReward: String? = null
}

class Cart(val code: String, val guid: String, var owner: String, var anonymous: Boolean) {
    val entries = mutableListOf<Entry>()
    val vouchers = mutableListOf<String>()
    var deliveryMode: String? = null
    var deliverySlot: String? = null
    var deliveryDate: String? = null
    var pickupStore: String? = null
    var deliveryInfo: JsonObject? = null
    var deliveryAddress: JsonObject? = null
    var paymentAddress: JsonObject? = null
    var paymentMode: String? = null
    var guestEmail: String? = null
    /** The guest's contact details (name, e-mail, phone) as an address. */
    var guestAddress: JsonObject? = null
    /** Gift card number -> amount taken from it. */
    val giftCards = linkedMapOf<String, Double>()
    var eGiftCards = mutableListOf<JsonObject>()
    var nextEntry = 0
    var modified: Long = System.currentTimeMillis()
}

class Order(val code: String, val guid: String, var owner: String, val placed: Long, val cart: JsonObject) {
    var status: String = "CREATED"
    var paymentStatus: String = "NOTPAID"
    var paymentMode: String? = null
    val params = linkedMapOf<String, String>()
}
