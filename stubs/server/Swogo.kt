/*
 * Stands in for the Swogo bundles service (see StandInServer.kt) on its literal host
 * https://api.swogo.net/ (any account path): GET /{account}/bundles/pdp?skus=A,B answers, per SKU
 * found in the catalogue, the bundles "bought together" with it, built from the catalogue: a
 * same-brand bundle and a same-department bundle of in-stock products. Each accessory is
 * [its code, then the in-stock alternatives of its category]. Unknown SKUs are left out.
 */
package standin

import com.google.gson.JsonObject

object Swogo : ServiceArea {
    private const val HOST = "api.swogo.net"
    private const val ACCESSORIES = 2

    override fun register(r: Routes) {
        val s = r.store
        r.get("/{account}/bundles/pdp", HOST) { req ->
            val skus = req.q("skus").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            if (skus.isEmpty()) throw HttpError(400, obj("error" to "skus is required", "timestamp" to s.now()))
            JsonObject().apply {
                skus.forEach { sku -> s.baseProduct(sku)?.let { add(sku, toJson(s.bundles(it))) } }
            }
        }
    }

    private fun Store.inStock(p: JsonObject): Boolean {
        val variants = p.objs("variants")
        return if (variants.isEmpty()) (stock[p.str("code")] ?: 0) > 0 else variants.any { (stock[it.str("code")] ?: 0) > 0 }
    }

    /** Products that can go in a bundle: sellable now, and not gift cards. */
    private fun Store.candidates(main: JsonObject) = seed.objs("products").filter {
        it.str("code") != main.str("code") && it.bool("egiftCard") != true && "gifts" !in it.strs("categories") && inStock(it)
    }

    private fun Store.department(p: JsonObject): String? {
        val first = p.strs("categories").firstOrNull() ?: return null
        var code = first
        while (true) {
            val parent = seed.objs("categories").firstOrNull { it.str("code") == code }?.str("parent")
            if (parent == null || parent == "shop") return code
            code = parent
        }
    }

    private fun Store.bundles(main: JsonObject): List<JsonObject> {
        val others = candidates(main)
        val sameBrand = others.filter { it.str("brand") == main.str("brand") }
        val sameDepartment = others.filter { it !in sameBrand && department(it) == department(main) }
        return listOf(
            sameBrand to "More from ${brandName(main.str("brand"))}",
            sameDepartment to "Goes well with ${main.str("name")}",
        ).filter { it.first.isNotEmpty() }.map { (items, message) ->
            obj("accessories" to items.take(ACCESSORIES).map { accessory(it) }, "messages" to listOf(message))
        }
    }

    private fun Store.accessory(p: JsonObject): List<String> {
        val category = p.strs("categories").lastOrNull()
        val alternatives = seed.objs("products").filter {
            it.str("code") != p.str("code") && category in it.strs("categories") && it.bool("egiftCard") != true && inStock(it)
        }
        return listOf(p.str("code")!!) + alternatives.map { it.str("code")!! }
    }
}
