/*
 * Stands in for the commerce API's catalogue (see StandInServer.kt): products with variants,
 * prices and stock, search with facets, sorting and paging, autocomplete, brands, category brand
 * maps, CMS components, app settings (configuration groups, engraving), forms, stores and VIP
 * rewards, all from the seed and the live stock levels; the media the catalogue names
 * (/medias/<name>) as plain images.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Registers read-only routes that answer each request from the store's seed and live stock map
 * through the shared helpers below: most handlers check an optional token, then build JSON with
 * productJson, search, findStores or similar. productJson resolves a base or variant code through
 * baseProduct and sku, so a base code with variants is priced and stocked as its first variant.
 * Search parses a colon-joined query of text, sort and facet pairs, filters the products, counts
 * each facet against the other selections and pages the sorted hits. Store lookup filters by
 * pickup and text, measures great-circle distance and sorts nearest first. Unknown single codes
 * give not-found errors, while batch routes skip them.
 */
object Catalog : ServiceArea {
    override fun register(r: Routes) {
        val s = r.store
        r.get("${OCC}products/{productCode}") { req ->
            s.token(req, required = false)
            s.productJson(req.p("productCode")) ?: throw notFound(message = "Product with code '${req.p("productCode")}' not found!")
        }
        r.get("${OCC}products") { req ->
            s.token(req, required = false)
            val codes = req.q("codes").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            JsonObject().apply { codes.forEach { c -> s.productJson(c)?.let { add(c, it) } } }
        }
        r.get("${OCC}products/{bundleCode}/references") { req ->
            s.token(req, required = false)
            val base = s.baseProduct(req.p("bundleCode")) ?: throw notFound(message = "Product not found")
            val type = req.q("referenceType") ?: "BUNDLE"
            val refs = base.objs("references").filter { (it.str("type") ?: "BUNDLE") == type }
            obj("referenceType" to type, "target" to s.productJson(req.p("bundleCode")),
                "quantity" to refs.sumOf { it.int("quantity") ?: 1 },
                "references" to refs.mapNotNull { ref ->
                    s.productJson(ref.str("target")!!)?.let { obj("referenceType" to type, "quantity" to (ref.int("quantity") ?: 1), "preselected" to true, "target" to it) }
                })
        }
        r.get("${OCC}products/{productCode}/giftoptions") { req ->
            s.token(req, required = false)
            val base = s.baseProduct(req.p("productCode")) ?: throw notFound(message = "Product not found")
            obj("products" to if (base.bool("giftWrappable") == true) s.giftWrapJson() else emptyList())
        }
        r.get("${OCC}search") { req ->
            s.token(req, required = false)
            s.search(req.q("query"), req.q("categoryCode"), req.q("sort"), req.qInt("currentPage", 0), req.qInt("pageSize", 20))
        }
        r.get("${OCC}search/autocomplete/{term}") { req ->
            s.token(req, required = false)
            val term = req.p("term").trim().lowercase()
            val words = s.seed.objs("products").flatMap { p ->
                (listOf(p.str("name")!!, s.brandName(p.str("brand"))) + p.strs("keywords")).filterNotNull()
            }.map { it.lowercase() }.distinct().filter { term.isNotEmpty() && it.contains(term) }.sorted()
            obj("suggestions" to words.take(8).map { obj("term" to it) },
                "products" to s.matching(term).take(5).mapNotNull { s.productJson(it.str("code")!!) })
        }
        r.get("${OCC}catalogs/brands") { req ->
            s.token(req, required = false)
            val codes = req.q("codes").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val brands = s.seed.objs("brands").filter { codes.isEmpty() || it.str("code") in codes }
            obj("brands" to brands.map { s.brandJson(it.str("code")) })
        }
        r.get("${OCC}categories/{categoryId}/map") { req ->
            s.token(req, required = false)
            val root = req.p("categoryId")
            if (s.seed.objs("categories").none { it.str("code") == root }) throw notFound(message = "Category $root not found")
            val inTree = s.categoryTree(root)
            // The brand root ("brands", where the app's brand lists start) holds every brand of the
            // catalogue; a shop category holds the brands of its products.
            val brands = s.seed.objs("brands").filter { b ->
                root == "brands" || b.strs("categories").any { it in inTree } || s.seed.objs("products").any { p -> p.str("brand") == b.str("code") && p.strs("categories").any { it in inTree } }
            }.sortedBy { it.str("name")!!.lowercase() }
            val map = linkedMapOf<String, MutableList<JsonObject>>()
            for (b in brands) {
                val c = b.str("name")!!.first().uppercaseChar()
                map.getOrPut(if (c.isLetter()) c.toString() else "#") { mutableListOf() } +=
                    obj("code" to b.str("code"), "name" to b.str("name"), "url" to "/b/${b.str("code")}")
            }
            toJson(map)
        }
        r.get("${OCC}cms/components") { req ->
            s.token(req, required = false)
            val ids = req.q("componentIds").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            val all = s.seed.objs("cmsComponents").filter { ids.isEmpty() || it.str("uid") in ids }
            val size = req.qInt("pageSize", all.size.coerceAtLeast(1))
            val page = req.qInt("currentPage", 0)
            obj("component" to all.drop(page * size).take(size).map { s.component(it) },
                "pagination" to pageInfo(page, size, all.size))
        }
        r.get("${OCC}cms/components/{componentId}") { req ->
            s.token(req, required = false)
            s.seed.objs("cmsComponents").firstOrNull { it.str("uid") == req.p("componentId") }?.let { s.component(it) }
                ?: throw notFound("CMSItemNotFoundError", "No component with id ${req.p("componentId")}")
        }
        r.get("${OCC}configurations/group") { req ->
            s.token(req, required = false)
            s.seed.get("configurationGroups")
        }
        r.get("${OCC}engravingConfiguration") { req ->
            s.token(req, required = false)
            val c = s.seed.objOrNull("engravingConfiguration")!!.copyObj()
            // The engraving product is no catalogue product: its code, name and price as a product.
            c.objOrNull("engravingProduct")?.let { p ->
                c.add("engravingProduct", obj("code" to p.str("code"), "name" to p.str("name"), "price" to s.price(p.num("price") ?: 0.0)))
            }
            c
        }
        r.get("/medias/{name}") { req -> mediaImage(req.p("name")) }
        r.get("${OCC}forms/{formId}") { req ->
            s.token(req, required = false)
            // The app asks for some forms by its own slugs (formSlugs names the form each one is).
            val formId = s.seed.objOrNull("formSlugs")?.str(req.p("formId")) ?: req.p("formId")
            s.seed.objOrNull("forms")?.objOrNull(formId) ?: throw notFound("UnknownIdentifierError", "No form ${req.p("formId")}")
        }
        r.get("${OCC}stores") { req ->
            s.token(req, required = false)
            val lat = req.q("latitude")?.toDoubleOrNull()
            val lng = req.q("longitude")?.toDoubleOrNull()
            val found = s.findStores(req.q("query"), lat, lng, req.q("radius")?.toDoubleOrNull(), req.q("pickupAvailable")?.toBoolean())
            val size = req.qInt("pageSize", 20)
            val page = req.qInt("currentPage", 0)
            obj("stores" to found.drop(page * size).take(size).map { (st, d) -> s.storeJson(st, d) },
                "pagination" to s.pagination(page, size, found.size, req.q("sort")),
                "sourceLatitude" to (lat ?: found.firstOrNull()?.first?.num("latitude")),
                "sourceLongitude" to (lng ?: found.firstOrNull()?.first?.num("longitude")),
                "locationText" to req.q("query"))
        }
        r.get("${OCC}vipReward") { req ->
            s.token(req, required = false)
            val codes = req.q("codes").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            JsonObject().apply {
                s.seed.objs("vipRewards").filter { it.str("code") in codes }.forEach { v -> add(v.str("code"), s.vipRewardJson(v)) }
            }
        }
    }
}

// ---- shared catalogue helpers (carts, orders and accounts use them) ------------------------

val Store.currency: String get() = seed.str("currency") ?: "GBP"

fun round2(v: Double) = Math.round(v * 100) / 100.0

fun Store.price(value: Double, old: Double? = null, type: String = "BUY"): JsonObject = obj(
    "currencyIso" to currency, "value" to round2(value), "formattedValue" to format(value), "priceType" to type,
    "oldValue" to old?.let { round2(it) }, "formattedOldValue" to old?.let { format(it) },
)

fun Store.format(v: Double) = (seed.str("currencySymbol") ?: "") + String.format(java.util.Locale.UK, "%.2f", v)

fun Store.baseProduct(code: String): JsonObject? = seed.objs("products").firstOrNull { p ->
    p.str("code") == code || p.objs("variants").any { it.str("code") == code }
}

/** The product and, for a variant code, the variant; a base code with variants gives its first variant as sold one. */
class Sku(val product: JsonObject, val variant: JsonObject?) {
    val code: String get() = variant?.str("code") ?: product.str("code")!!
    val unitPrice: Double get() = variant?.num("price") ?: product.num("price") ?: 0.0
    val wasPrice: Double? get() = variant?.num("wasPrice") ?: product.num("wasPrice")
    val name: String get() = product.str("name")!!
}

fun Store.sku(code: String): Sku? {
    val p = baseProduct(code) ?: return null
    val variants = p.objs("variants")
    val v = variants.firstOrNull { it.str("code") == code } ?: variants.firstOrNull()
    return Sku(p, v)
}

fun Store.stockJson(code: String): JsonObject {
    val level = stock[code] ?: 0
    val status = when {
        level <= 0 -> "outOfStock"
        level <= 3 -> "lowStock"
        else -> "inStock"
    }
    return obj("stockLevel" to level, "stockLevelStatus" to status)
}

fun Store.brandName(code: String?): String? = seed.objs("brands").firstOrNull { it.str("code") == code }?.str("name")

fun Store.brandJson(code: String?): JsonObject? {
    val b = seed.objs("brands").firstOrNull { it.str("code") == code } ?: return null
    return obj("code" to b.str("code"), "name" to b.str("name"), "brandUrl" to "/b/${b.str("code")}",
        "engravingEnabled" to b.bool("engravingEnabled"),
        "smallLogo" to obj("url" to "/medias/brand-${b.str("code")}.png", "format" to "thumbnail", "imageType" to "PRIMARY"),
        "largeLogo" to obj("url" to "/medias/brand-${b.str("code")}-large.png", "format" to "product", "imageType" to "PRIMARY"))
}

fun Store.categoryJson(code: String): JsonObject? {
    val c = seed.objs("categories").firstOrNull { it.str("code") == code } ?: return null
    return obj("code" to code, "name" to c.str("name"), "url" to "/c/$code")
}

/** The category and all below it. */
fun Store.categoryTree(root: String): Set<String> {
    val out = linkedSetOf(root)
    var grew = true
    while (grew) {
        grew = false
        for (c in seed.objs("categories")) if (c.str("parent") in out && out.add(c.str("code")!!)) grew = true
    }
    return out
}

private fun Store.image(name: String, format: String, type: String = "PRIMARY") =
    obj("url" to "/medias/$name.jpg", "format" to format, "imageType" to type, "altText" to name)

fun Store.variantOptionJson(p: JsonObject, v: JsonObject): JsonObject = obj(
    "code" to v.str("code"), "ean" to v.str("ean"), "url" to "/p/${v.str("code")}",
    "priceData" to price(v.num("price") ?: 0.0, v.num("wasPrice")), "stock" to stockJson(v.str("code")!!),
    "thumbnailImage" to image(v.str("code")!!, "thumbnail"),
    "variantOptionQualifiers" to listOf(obj("qualifier" to (p.str("variantCategory") ?: "size").lowercase(),
        "name" to p.str("variantCategory"), "value" to v.str("name"))),
)

fun Store.productJson(code: String): JsonObject? {
    val p = baseProduct(code) ?: return null
    val variants = p.objs("variants")
    val chosen = variants.firstOrNull { it.str("code") == code }
    val sold = sku(code)!!
    val prices = if (variants.isEmpty()) listOf(sold.unitPrice) else variants.map { it.num("price") ?: 0.0 }
    val brand = brandJson(p.str("brand"))
    val categories = p.strs("categories").mapNotNull { categoryJson(it) }
    val vc = p.str("variantCategory") ?: "Size"
    return obj(
        "code" to code, "name" to p.str("name"), "baseProduct" to if (chosen != null) p.str("code") else null,
        "baseProductName" to p.str("name"), "rangeName" to p.str("name"), "defaultSku" to sold.code,
        "description" to p.str("description"), "summary" to p.str("summary"), "shortDescription" to p.str("summary"),
        "ean" to (chosen?.str("ean") ?: p.str("ean") ?: sold.variant?.str("ean")), "url" to "/p/$code",
        "purchasable" to true, "price" to price(sold.unitPrice, sold.wasPrice),
        "priceRange" to if (variants.size > 1) obj("minPrice" to price(prices.min(), type = "FROM"), "maxPrice" to price(prices.max(), type = "FROM")) else null,
        "stock" to stockJson(sold.code),
        "images" to listOf("product", "thumbnail", "plp", "list").map { image(p.str("code")!!, it) } + image(p.str("code")!! + "-2", "product", "GALLERY"),
        "galleryImages" to listOf(image(p.str("code")!! + "-2", "zoom", "GALLERY")),
        "thumbnailImage" to image(p.str("code")!!, "thumbnail"),
        "masterBrand" to brand, "manufacturer" to brand?.str("name"),
        "categories" to categories, "productCategory" to categories.lastOrNull(),
        "averageRating" to p.num("averageRating"), "numberOfReviews" to p.int("numberOfReviews"),
        "powerReviewsReviewSummary" to obj("averageRating" to p.num("averageRating"), "numberOfReviews" to p.int("numberOfReviews")),
        "giftWrappable" to (p.bool("giftWrappable") ?: false), "isGiftWrapAvailable" to (p.bool("giftWrappable") ?: false),
        "engravingEnabled" to (p.bool("engravingEnabled") ?: false),
        "maxEngravingCharacterAllowed" to p.int("maxEngravingCharacterAllowed"), "maxEngravingLinesAllowed" to p.int("maxEngravingLinesAllowed"),
        "egiftCard" to (p.bool("egiftCard") ?: false), "digitalProduct" to (p.bool("egiftCard") ?: false),
        "minOrderQuantity" to 1, "maxOrderQuantity" to (p.int("maxOrderQuantity") ?: 10),
        "availableForPickup" to (p.bool("egiftCard") != true), "multidimensional" to variants.isNotEmpty(),
        "variantsNumber" to variants.size, "variantType" to vc,
        "variantOptions" to variants.map { variantOptionJson(p, it) },
        // A variant is its base product's selected option, under its value in the variant category.
        "baseOptions" to chosen?.let { listOf(obj("variantType" to "VariantProduct", "selected" to variantOptionJson(p, it))) },
        "variantValueCategories" to chosen?.let { listOf(obj("code" to it.str("code"), "name" to it.str("name"), "sequence" to variants.indexOf(it))) },
        "variantMatrix" to variants.mapIndexed { i, v ->
            obj("isLeaf" to true, "elements" to JsonArray(),
                "parentVariantCategory" to obj("code" to vc.lowercase(), "name" to vc, "priority" to 1, "hasImage" to false),
                "variantValueCategory" to obj("code" to v.str("code"), "name" to v.str("name"), "sequence" to i),
                "variantOption" to variantOptionJson(p, v))
        },
        "productReferences" to p.objs("references").map { obj("referenceType" to (it.str("type") ?: "BUNDLE"), "quantity" to (it.int("quantity") ?: 1), "target" to obj("code" to it.str("target"))) },
        "isProductBundle" to p.objs("references").isNotEmpty(),
    )
}

fun Store.giftWrapJson(): List<JsonObject> = seed.objs("giftWrapOptions").map { g ->
    obj("code" to g.str("code"), "name" to g.str("name"), "giftOptionType" to g.str("type"), "giftOptionMessageEnabled" to (g.bool("message") ?: false),
        "price" to price(g.num("price") ?: 0.0), "images" to listOf("thumbnail", "plp", "list").map { image(g.str("code")!!, it) })
}

fun Store.vipRewardJson(v: JsonObject) = obj("code" to v.str("code"), "name" to v.str("name"), "brandName" to v.str("brandName"),
    "rewardCode" to v.str("product"), "type" to v.str("type"), "text" to v.str("text"), "size" to v.str("size"),
    "image" to image(v.str("code")!!, "thumbnail"),
    "price" to obj("value" to (v.int("points") ?: 0), "formattedValue" to "${v.int("points") ?: 0} points", "priceType" to "BUY"))

fun Store.component(c: JsonObject): JsonObject {
    val out = c.copyObj()
    // Product lists of a component carry the live products.
    c.str("productCodes")?.let { codes -> out.add("products", toJson(codes.split(',', ' ').filter { it.isNotBlank() }.mapNotNull { productJson(it) })) }
    return out
}

/** The newer paging block (Pagination): page, count, totalCount, totalPages, hasNext, hasPrevious. */
fun pageInfo(page: Int, size: Int, total: Int): JsonObject {
    val pages = if (size <= 0) 0 else ceil(total / size.toDouble()).toInt()
    return obj("page" to page, "count" to size, "totalCount" to total, "totalPages" to pages,
        "hasNext" to (page + 1 < pages), "hasPrevious" to (page > 0))
}

fun Store.pagination(page: Int, size: Int, total: Int, sort: String?) = obj(
    "currentPage" to page, "pageSize" to size, "sort" to sort, "totalResults" to total,
    "totalPages" to if (size <= 0) 0 else ceil(total / size.toDouble()).toInt(),
)

// ---- search ------------------------------------------------------------------------------

private val SORTS = linkedMapOf("relevance" to "Relevance", "topRated" to "Top rated", "name-asc" to "Name (A-Z)",
    "name-desc" to "Name (Z-A)", "price-asc" to "Price (lowest first)", "price-desc" to "Price (highest first)")
private val FACETS = linkedMapOf("category" to "Category", "brand" to "Brand", "price" to "Price", "rating" to "Rating")

fun Store.matching(text: String): List<JsonObject> {
    val words = text.lowercase().split(' ', '+').filter { it.isNotBlank() }
    return seed.objs("products").filter { p ->
        val hay = (listOf(p.str("code"), p.str("name"), p.str("description"), p.str("summary"), brandName(p.str("brand")))
            + p.strs("keywords") + p.objs("variants").map { it.str("code") } + p.strs("categories").map { c -> categoryJson(c)?.str("name") })
            .filterNotNull().joinToString(" ").lowercase()
        words.all { hay.contains(it) }
    }
}

private fun Store.facetHas(p: JsonObject, facet: String, value: String): Boolean = when (facet) {
    "category" -> p.strs("categories").any { it in categoryTree(value) }
    "brand" -> p.str("brand") == value
    "price" -> {
        val (lo, hi) = value.trim('[', ']').split(" TO ", "TO").map { it.trim().toDoubleOrNull() }.let { it.getOrNull(0) to it.getOrNull(1) }
        val price = sku(p.str("code")!!)!!.unitPrice
        (lo == null || price >= lo) && (hi == null || price <= hi)
    }
    "rating" -> (p.num("averageRating") ?: 0.0) >= (value.toDoubleOrNull() ?: 0.0)
    else -> false
}

fun Store.search(queryParam: String?, categoryCode: String?, sortParam: String?, page: Int, size: Int): JsonObject {
    val parts = queryParam.orEmpty().split(':')
    val text = parts.getOrElse(0) { "" }.trim()
    val sort = sortParam?.takeIf { it.isNotBlank() } ?: parts.getOrNull(1)?.takeIf { it.isNotBlank() } ?: "relevance"
    val selected = parts.drop(2).chunked(2).filter { it.size == 2 && it[0] in FACETS }.map { it[0] to it[1] }
    val scope = (if (text.isEmpty()) seed.objs("products") else matching(text)).filter { p ->
        categoryCode.isNullOrBlank() || p.str("brand") == categoryCode || p.strs("categories").any { it in categoryTree(categoryCode) }
    }
    val found = scope.filter { p -> selected.groupBy({ it.first }, { it.second }).all { (f, vs) -> vs.any { facetHas(p, f, it) } } }
    val sorted = when (sort) {
        "name-asc" -> found.sortedBy { it.str("name") }
        "name-desc" -> found.sortedByDescending { it.str("name") }
        "price-asc" -> found.sortedBy { sku(it.str("code")!!)!!.unitPrice }
        "price-desc" -> found.sortedByDescending { sku(it.str("code")!!)!!.unitPrice }
        "topRated" -> found.sortedByDescending { it.num("averageRating") ?: 0.0 }
        else -> found
    }
    fun queryOf(sel: List<Pair<String, String>>) = (listOf(text, sort) + sel.flatMap { listOf(it.first, it.second) }).joinToString(":")
    fun facetValues(code: String): List<Pair<String, String>> = when (code) {
        "category" -> scope.flatMap { it.strs("categories") }.distinct().map { it to (categoryJson(it)?.str("name") ?: it) }
        "brand" -> scope.mapNotNull { it.str("brand") }.distinct().map { it to (brandName(it) ?: it) }
        "price" -> listOf("0 TO 25" to "Up to 25", "25 TO 50" to "25 - 50", "50 TO 100" to "50 - 100", "100 TO *" to "100 and more")
        else -> listOf("4" to "4 stars & up", "3" to "3 stars & up")
    }
    val facets = FACETS.mapNotNull { (code, name) ->
        val others = selected.filter { it.first != code }
        val values = facetValues(code).mapNotNull { (v, label) ->
            val count = scope.count { p -> facetHas(p, code, v) && others.groupBy({ it.first }, { it.second }).all { (f, vs) -> vs.any { facetHas(p, f, it) } } }
            val isSelected = (code to v) in selected
            if (count == 0 && !isSelected) null
            else obj("code" to v, "name" to label, "count" to count, "selected" to isSelected,
                "query" to obj("query" to obj("value" to queryOf(if (isSelected) selected - (code to v) else selected + (code to v))), "url" to "/search"))
        }
        if (values.isEmpty()) null else obj("code" to code, "name" to name, "category" to (code == "category"),
            "multiSelect" to true, "visible" to true, "priority" to FACETS.keys.indexOf(code), "interval" to (code == "price"),
            "minValue" to if (code == "price") scope.minOfOrNull { sku(it.str("code")!!)!!.unitPrice }?.toString() else null,
            "maxValue" to if (code == "price") scope.maxOfOrNull { sku(it.str("code")!!)!!.unitPrice }?.toString() else null,
            "values" to values, "topValues" to values.take(5))
    }
    return obj(
        "freeTextSearch" to text, "categoryCode" to categoryCode,
        "currentQuery" to obj("query" to obj("value" to queryOf(selected)), "url" to "/search"),
        "breadcrumbs" to selected.map { (f, v) ->
            obj("facetCode" to f, "facetName" to FACETS[f], "facetValueCode" to v,
                "facetValueName" to (facetValues(f).firstOrNull { it.first == v }?.second ?: v),
                "removeQuery" to obj("query" to obj("value" to queryOf(selected - (f to v))), "url" to "/search"))
        },
        "facets" to facets,
        "products" to sorted.drop(page * size).take(size).mapNotNull { productJson(it.str("code")!!) },
        "pagination" to pagination(page, size, sorted.size, sort),
        "sorts" to SORTS.map { (c, n) -> obj("code" to c, "name" to n, "selected" to (c == sort)) },
        "keywordRedirectUrl" to seed.objOrNull("keywordRedirects")?.str(text.lowercase()),
    )
}

// ---- stores ------------------------------------------------------------------------------

fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}

/** Stores matching the text or near the point (radius in metres), nearest first. */
fun Store.findStores(query: String?, lat: Double?, lng: Double?, radius: Double?, pickup: Boolean?): List<Pair<JsonObject, Double?>> {
    var list = seed.objs("stores").filter { pickup != true || it.bool("pickup") == true }
    if (!query.isNullOrBlank()) {
        val q = query.lowercase()
        list = list.filter { st -> listOf("name", "displayName", "town", "postalCode", "line1").any { st.str(it)?.lowercase()?.contains(q) == true } }
    }
    val withDistance = list.map { st ->
        st to if (lat != null && lng != null) distanceKm(lat, lng, st.num("latitude")!!, st.num("longitude")!!) else null
    }
    return withDistance.filter { (_, d) -> d == null || radius == null || d * 1000 <= radius }.sortedBy { it.second ?: 0.0 }
}

fun Store.storeJson(st: JsonObject, distance: Double?): JsonObject {
    // Every store's country is named United Kingdom here whatever its isocode, unlike a real
    // commerce API, which names the country its isocode gives.
    val address = obj("id" to st.str("name"), "line1" to st.str("line1"), "town" to st.str("town"), "postalCode" to st.str("postalCode"),
        "phone" to st.str("phone"), "country" to obj("isocode" to (st.str("country") ?: "GB"), "name" to "United Kingdom"),
        "formattedAddress" to listOfNotNull(st.str("line1"), st.str("town"), st.str("postalCode")).joinToString(", "))
    val days = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
    val open = st.strs("hours")
    return obj(
        "name" to st.str("name"), "id" to st.str("name"), "code" to st.str("name"), "displayName" to st.str("displayName"),
        "normalizedName" to st.str("name")!!.lowercase().replace("'", "").replace(Regex("[^a-z0-9]+"), "-"), "description" to st.str("description"), "address" to address,
        "geoPoint" to obj("latitude" to st.num("latitude"), "longitude" to st.num("longitude")),
        "distanceKm" to distance?.let { round2(it) }, "formattedDistance" to distance?.let { String.format(java.util.Locale.UK, "%.1f km", it) },
        "pickupInStoreAvailable" to (st.bool("pickup") ?: false), "storeType" to "STORE",
        "features" to obj("entry" to st.strs("features").map { obj("key" to it, "value" to it) }),
        "openingHours" to obj("code" to st.str("name"), "name" to st.str("displayName"), "openingHoursDefined" to open.isNotEmpty(),
            "weekDayOpeningList" to days.mapIndexed { i, day ->
                val h = open.getOrNull(i)
                val closed = h == null || h == "closed"
                obj("weekDay" to day, "shortenedWeekDay" to day.take(3), "closed" to closed,
                    "openingTime" to if (closed) null else time(h!!.substringBefore('-')),
                    "closingTime" to if (closed) null else time(h!!.substringAfter('-')))
            }),
    )
}

private fun time(hhmm: String): JsonObject {
    val (h, m) = hhmm.trim().split(':').map { it.toInt() }
    return obj("hour" to h, "minute" to m, "formattedHour" to String.format("%02d:%02d", h, m))
}

/** A plain square in a colour of the name's own, as JPEG or PNG after the name's extension. */
private fun mediaImage(name: String): Response {
    val png = name.endsWith(".png", ignoreCase = true)
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = Color(name.hashCode() and 0xFFFFFF); fillRect(0, 0, 64, 64); dispose() }
    val bytes = ByteArrayOutputStream().also { ImageIO.write(image, if (png) "png" else "jpg", it) }.toByteArray()
    return Response(200, bytes, if (png) "image/png" else "image/jpeg")
}
