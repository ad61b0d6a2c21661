/*
 * Stands in for the app's remote configuration service and its CMS pages (see StandInServer.kt):
 * the version rules (VersionConfigurationURL), the remote configuration merged into the app's own
 * (ConfigurationURL, any version name), the CMS home page (HomeUrl) with its components' products
 * filled from the live catalogue, and the shop navigation tabs (CategoriesUrl) built from the
 * category tree and the brands. The configuration paths answer on `*.shop.test` and on the
 * configuration client's literal base host (https://www.config-service.example/).
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object RemoteConfig : ServiceArea {
    override fun register(r: Routes) {
        val s = r.store
        // Also on the configuration client's own base host, which the app names as a literal.
        for (host in listOf(null, "www.config-service.example")) {
            r.get("/mobile/version.json", host) { obj("config" to s.seed.objOrNull("versionConfig")) }
            r.get("/mobile/config/{file}", host) { req ->
                if (!req.p("file").endsWith(".json")) throw notFound(message = "No configuration ${req.p("file")}")
                obj("config" to s.seed.objOrNull("remoteConfig"))
            }
        }
        r.get("/cms/pages/{page}") { req ->
            val page = s.seed.objOrNull("pages")?.objOrNull(req.p("page"))?.copyObj() ?: throw notFound(message = "No page ${req.p("page")}")
            s.fillProducts(page)
            page
        }
        r.get("/cms/navigation") {
            JsonArray().apply { s.seed.objs("navigation").forEach { add(s.navigationTab(it)) } }
        }
    }

    /** Fills, at any depth, a component's `productCodes` as gandalfProducts and its `product` code as gandalfProduct. */
    private fun Store.fillProducts(e: JsonElement) {
        if (e is JsonArray) e.forEach { fillProducts(it) }
        if (e !is JsonObject) return
        e.entrySet().toList().forEach { fillProducts(it.value) }
        e.str("productCodes")?.let { codes ->
            e.add("gandalfProducts", toJson(codes.split(',', ' ').filter { it.isNotBlank() }.mapNotNull { productJson(it) }))
        }
        e.str("product")?.let { code -> productJson(code)?.let { e.add("gandalfProduct", it) } }
    }

    private fun Store.navigationTab(tab: JsonObject): JsonObject {
        val out = obj("title" to tab.str("title"), "type" to tab.str("type"))
        tab.str("root")?.let { out.add("navigation", categoryNode(it)) }
        if (tab.str("type") == "brands") {
            val map = linkedMapOf<String, MutableList<JsonObject>>()
            seed.objs("brands").sortedBy { it.str("name")!!.lowercase() }.forEach { b ->
                map.getOrPut(b.str("name")!!.first().uppercase()) { mutableListOf() } +=
                    obj("code" to b.str("code"), "name" to b.str("name"), "url" to "/b/${b.str("code")}")
            }
            out.add("brands", toJson(map))
        }
        tab.objOrNull("search")?.let { out.add("search", it) }
        return out
    }

    private fun Store.categoryNode(code: String): JsonObject {
        val c = seed.objs("categories").first { it.str("code") == code }
        val children = seed.objs("categories").filter { it.str("parent") == code }.map { categoryNode(it.str("code")!!) }
        return obj("id" to code, "categoryCode" to code, "name" to c.str("name"), "url" to "/c/$code", "color" to c.str("color"),
            "image" to "/medias/category-$code.jpg", "subcategories" to children)
    }
}
