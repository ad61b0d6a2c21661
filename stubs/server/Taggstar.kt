/*
 * Stands in for the social-proof service the app reaches at https://api.taggstar.com/ (see
 * StandInServer.kt): product, category and basket visits and order conversions under
 * /api/v2/key/{key}/..., each with a JSON body {visitor{id,sessionId}, experience{id} or
 * experiment{id,group}, client, product | category+products | basket{lineItems} | order}.
 * The key must be one the remote configuration gives the app (TaggstarAPIKey, S1TaggstarAPIKey);
 * each key keeps its own activity. The messages are computed from what the key has seen:
 * shoppers who viewed a product, baskets that hold it now, and units ordered. Visitors in an
 * experiment's "control" group get no messages.
 */
package standin

import com.google.gson.JsonObject

object Taggstar : ServiceArea {
    private const val HOST = "api.taggstar.com"

    /** Activity of one key: viewers per product, each visitor's basket, units ordered per product. */
    class Site {
        val viewers = linkedMapOf<String, MutableSet<String>>()
        val baskets = linkedMapOf<String, Set<String>>()
        val ordered = linkedMapOf<String, Int>()
        val orderIds = linkedSetOf<String>()
        /** Every visit accepted, as "kind visitorId experience/experiment" for assertions. */
        val events = mutableListOf<String>()
    }

    override fun register(r: Routes) {
        val s = r.store
        r.post("/api/v2/key/{key}/product/visit", HOST) { req ->
            s.visit(req, "product") { site, visitor ->
                val id = req.jsonObject.objOrNull("product")?.str("id") ?: throw taggstarError(400, "product.id is required")
                site.viewers.getOrPut(id) { linkedSetOf() } += visitor
                listOf(id)
            }
        }
        r.post("/api/v2/key/{key}/category/visit", HOST) { req ->
            s.visit(req, "category") { _, _ ->
                req.jsonObject.str("category") ?: throw taggstarError(400, "category is required")
                req.jsonObject.strs("products")
            }
        }
        r.post("/api/v2/key/{key}/basket/visit", HOST) { req ->
            s.visit(req, "basket") { site, visitor ->
                val ids = req.jsonObject.objOrNull("basket")?.objs("lineItems").orEmpty().mapNotNull { it.str("id") }
                site.baskets[visitor] = ids.toSet()
                ids
            }
        }
        r.post("/api/v2/key/{key}/conversion/order", HOST) { req ->
            s.visit(req, "order") { site, visitor ->
                val order = req.jsonObject.objOrNull("order") ?: throw taggstarError(400, "order is required")
                val id = order.str("id") ?: throw taggstarError(400, "order.id is required")
                // An order is counted once, however often it is reported.
                if (site.orderIds.add(id)) {
                    for (item in order.objs("orderItems")) {
                        val product = item.str("id") ?: continue
                        site.ordered[product] = (site.ordered[product] ?: 0) + (item.int("quantity") ?: 1)
                    }
                    site.baskets.remove(visitor)
                }
                emptyList()
            }
        }
    }

    /** The activity of the key in the path, which the remote configuration must name. */
    fun Store.taggstarSite(key: String): Site {
        val config = seed.objOrNull("remoteConfig")
        val known = listOfNotNull(config?.str("TaggstarAPIKey"), config?.str("S1TaggstarAPIKey"))
        if (key !in known) throw taggstarError(403, "Unknown key $key")
        return state("taggstar") { hashMapOf<String, Site>() }.getOrPut(key) { Site() }
    }

    private fun Store.visit(req: Request, kind: String, record: (Site, String) -> List<String>): JsonObject {
        val site = taggstarSite(req.p("key"))
        val body = req.jsonObject
        val visitor = body.objOrNull("visitor")?.str("id")?.takeIf { it.isNotBlank() }
            ?: throw taggstarError(400, "visitor.id is required")
        val experiment = body.objOrNull("experiment")
        val variant = body.objOrNull("experience")?.str("id")?.let { "experience $it" }
            ?: experiment?.let { "experiment ${it.str("id")}/${it.str("group")}" }
        site.events += listOfNotNull(kind, visitor, variant).joinToString(" ")
        val products = record(site, visitor)
        val control = experiment?.str("group").equals("control", ignoreCase = true)
        return obj(
            "result" to obj("moduleRunId" to newGuid(), "eventGroupId" to newGuid(), "success" to true),
            "socialProof" to products.map { id ->
                obj("product" to obj("id" to id), "messages" to if (control) emptyList() else site.messages(id))
            },
            "products" to products.map { obj("id" to it) },
        )
    }

    /** Strongest first: units ordered, baskets holding the product, shoppers who viewed it. */
    private fun Site.messages(product: String): List<JsonObject> {
        val units = ordered[product] ?: 0
        val inBaskets = baskets.values.count { product in it }
        val viewed = viewers[product]?.size ?: 0
        return listOfNotNull(
            message("QP", "conversion", units, "<b>Selling fast</b> $units bought recently"),
            message("ATB", "basket", inBaskets, "<b>In demand</b> in $inBaskets ${plural(inBaskets, "basket")} right now"),
            message("SLVP", "view", viewed, "<b>Popular</b> viewed by $viewed ${plural(viewed, "shopper")}"),
        )
    }

    private fun message(code: String, category: String, count: Int, text: String) =
        if (count <= 0) null else obj("code" to code, "message" to text, "category" to category, "data" to count.toString())

    private fun plural(n: Int, word: String) = if (n == 1) word else word + "s"

    private fun taggstarError(status: Int, message: String) =
        HttpError(status, obj("result" to obj("success" to false, "errorMessage" to message), "errorMessage" to message))
}
