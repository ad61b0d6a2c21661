/*
 * Stands in for the Insider recommendation engine's server side (see StandInServer.kt), which the
 * app reaches only through the Insider SDK stand-in in this JVM (stubs/lib/com/useinsider/insider):
 * each Store.reset() sets this as its source, so a test's own source lasts until the next reset.
 * A campaign (no product, the seed's currency) answers the codes the seed's `recommendations` lists
 * under its id (the remote configuration's InsiderRecommendationId, or a CMS Insider component's
 * campaignId); a product answers the seed's other products sharing its brand or a category.
 */
package standin

import com.useinsider.insider.Insider

fun Store.recommendationSource() = Insider.RecommendationSource { id, _, currency, product ->
    if (product == null) {
        if (currency == seed.str("currency")) seed.objOrNull("recommendations")?.strs(id.toString()).orEmpty() else emptyList()
    } else {
        val base = baseProduct(product.productID)
        seed.objs("products").filter { p ->
            base != null && p.str("code") != base.str("code") &&
                (p.str("brand") == base.str("brand") || p.strs("categories").any { it in base.strs("categories") })
        }.map { it.str("code")!! }
    }
}
