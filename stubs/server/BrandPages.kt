/*
 * Stands in for the CMS brand pages (see StandInServer.kt), which the app fetches from the
 * environment value BrandPageUrl (remote configuration: http://cms.shop.test/cms/brands/{BRAND_ID})
 * through the generic API client. A page is built from the store: the brand, its logos, its
 * categories with the subcategories that hold its products, a carousel of its products (live
 * prices and stock) and, from the seed's "brandPages" entry of the brand, banners, a video, the
 * SEO text and whether the product grid shows. Components carry the "typeCode" the app maps to
 * its models (LegolasBrandInfoComponent, ...). An unknown brand is 404.
 */
package standin

import com.google.gson.JsonObject

object BrandPages : ServiceArea {
    override fun register(r: Routes) {
        val s = r.store
        r.get("/cms/brands/{brandId}") { req ->
            val code = req.p("brandId")
            val brand = s.brandJson(code) ?: throw notFound(message = "No brand page $code")
            s.brandPage(code, brand)
        }
    }

    private fun Store.brandPage(code: String, brand: JsonObject): JsonObject {
        val page = seed.objOrNull("brandPages")?.objOrNull(code) ?: JsonObject()
        val name = brand.str("name")
        val products = seed.objs("products").filter { it.str("brand") == code }
        val components = mutableListOf<JsonObject>()
        components += obj("id" to "$code-info", "typeCode" to "LegolasBrandInfoComponent", "brandName" to name,
            "smallLogo" to brand.objOrNull("smallLogo"), "largeLogo" to brand.objOrNull("largeLogo"))
        page.objs("banners").takeIf { it.isNotEmpty() }?.let { banners ->
            components += obj("id" to "$code-banners", "typeCode" to "LegolasBannerCarouselComponent", "layout" to "TopCarousel",
                "banners" to banners.map { b -> b.copyObj().apply { b.str("image")?.let { add("image", obj("url" to it)) } } },
                "carouselAutoRotate" to true, "carouselRotateDelay" to 5.0)
        }
        // The brand's own categories, each with the subcategories in which the brand has products.
        val used = products.flatMap { it.strs("categories") }.toSet()
        val subcategories = seed.objs("brands").first { it.str("code") == code }.strs("categories").mapNotNull { cat ->
            categoryJson(cat)?.let { c ->
                val below = seed.objs("categories").filter { it.str("parent") == cat && it.str("code") in used }
                obj("name" to c.str("name"), "url" to "${c.str("url")}?brand=$code",
                    "subcategories" to below.map { obj("name" to it.str("name"), "url" to "/c/${it.str("code")}?brand=$code") })
            }
        }
        if (subcategories.isNotEmpty()) {
            components += obj("id" to "$code-categories", "typeCode" to "LegolasBrandSubcategoriesComponent", "name" to name,
                "url" to brand.str("brandUrl"), "subcategories" to subcategories)
        }
        if (products.isNotEmpty()) {
            components += obj("id" to "$code-products", "typeCode" to "LegolasProductCarouselComponent", "title" to name,
                "products" to products.mapNotNull { productJson(it.str("code")!!) })
        }
        page.objOrNull("video")?.let { components += it.copyObj().apply { addProperty("id", "$code-video"); addProperty("typeCode", "LegolasVideoComponent") } }
        page.str("seo")?.let { components += obj("id" to "$code-seo", "typeCode" to "LegolasSeoComponent", "content" to it) }
        return obj("brand" to obj("code" to code, "name" to name, "logo" to brand.objOrNull("smallLogo")),
            "showProductGrid" to (page.bool("showProductGrid") ?: false), "components" to components)
    }
}
