/*
 * Stands in for the social wall API (see StandInServer.kt) on its literal host
 * https://social-wall.feelter.com/: top_items and trending_products give the catalogue products of
 * a category (and its sub-categories) that have social mentions, ranked, each with its mentions.
 * The mentions come from socialwall.json; the API key is the remote configuration's SWApiKey, sent
 * as "Authorization: Bearer <key>". (The review API of the kiosk wall is Feelter.kt.)
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object SocialWall : ServiceArea {
    private const val HOST = "social-wall.feelter.com"
    private val POSTED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss'+00:00'").withZone(ZoneOffset.UTC)

    override fun register(r: Routes) {
        val s = r.store
        r.get("/top_items", HOST) { req ->
            s.checkKey(req, "SWApiKey")
            val category = req.q("category") ?: throw HttpError(400, obj("error" to "category is required"))
            val scope = req.q("sub_category")?.takeIf { it.isNotBlank() } ?: category
            val ranked = s.wallProducts(scope, null).sortedWith(compareByDescending<Pair<JsonObject, List<JsonObject>>> { it.second.size }.thenBy { it.first.str("name") })
            JsonArray().apply {
                ranked.take(req.qInt("prod_num", 5)).forEach { (p, mentions) -> add(s.wallProduct(p, category, scope, mentions, req.qInt("men_num", 20))) }
            }
        }
        r.get("/trending_products", HOST) { req ->
            s.checkKey(req, "SWApiKey")
            val category = req.q("category") ?: throw HttpError(400, obj("error" to "category is required"))
            // date_range: the number of days back that count (default 30).
            val days = req.q("date_range")?.toLongOrNull() ?: 30L
            val ranked = s.wallProducts(category, days).sortedByDescending { (_, mentions) -> mentions.sumOf { rank(it) } }
            JsonArray().apply {
                ranked.forEach { (p, mentions) -> add(s.wallProduct(p, category, category, mentions, req.qInt("men_num", 20))) }
            }
        }
    }

    private val Store.wallData: JsonObject get() = state("socialwall") { dataFile("socialwall.json") }

    private fun Store.checkKey(req: Request, configKey: String) {
        val key = seed.objOrNull("remoteConfig")?.str(configKey)
        if (req.header("Authorization") != "Bearer $key") throw HttpError(401, obj("error" to "Unauthorized"))
    }

    private fun Store.posted(daysAgo: Int?): String = POSTED.format(Instant.ofEpochMilli(now() - (daysAgo ?: 0) * 86_400_000L))

    /** Catalogue products of the category tree that have mentions (within the last days, if given). */
    private fun Store.wallProducts(category: String, days: Long?): List<Pair<JsonObject, List<JsonObject>>> {
        val tree = categoryTree(category)
        return seed.objs("products").filter { p -> p.strs("categories").any { it in tree } }.mapNotNull { p ->
            val mentions = wallData.objs("mentions").filter { m ->
                m.str("product") == p.str("code") && (days == null || (m.int("daysAgo") ?: 0) <= days)
            }
            if (mentions.isEmpty()) null else p to mentions
        }
    }

    private fun rank(m: JsonObject) = (m.int("likes") ?: 0) + (m.int("comments") ?: 0) * 5 + (m.int("views") ?: 0) / 100.0

    private fun Store.wallProduct(p: JsonObject, category: String, sub: String, mentions: List<JsonObject>, limit: Int): JsonObject {
        val positive = mentions.count { (it.int("sentiment") ?: 0) > 0 }
        val sentiment = mentions.map { ((it.int("sentiment") ?: 0) + 1) * 50 }.average().toInt()
        val product = productJson(p.str("code")!!)!!
        return obj(
            "Phrase" to "${brandName(p.str("brand"))} ${p.str("name")}".lowercase(),
            "Product_title" to obj("title_brand" to brandName(p.str("brand")), "title_name" to p.str("name"), "title_description" to p.str("summary")),
            "Product_image" to "http://media.shop.test" + product.objs("images").first().str("url"),
            "Url" to "http://www.shop.test" + product.str("url"),
            "Category" to category, "Sub_category" to sub,
            "Product_sentiment" to sentiment, "Positive_percent" to (positive * 100 / mentions.size).toString(),
            "Reviews_amount" to mentions.size,
            "Data" to mentions.sortedByDescending { rank(it) }.take(limit).map { mention(it) },
            "Sentiment" to sentiment,
            "SentimentDistributionNew" to listOf(mentions.count { (it.int("sentiment") ?: 0) < 0 }, mentions.count { (it.int("sentiment") ?: 0) == 0 }, positive),
            "AverageScore" to null,
        )
    }

    private fun Store.mention(m: JsonObject): JsonObject {
        val source = m.int("source") ?: 0
        val user = m.objOrNull("user") ?: JsonObject()
        return obj(
            "Visible" to 1, "Invisibility" to "None",
            "Source" to obj("ID" to source, "Key" to if (source == 15) "YouTube" else "Social", "Host" to if (source == 15) "www.youtube.com" else "social.example"),
            "Image" to m.str("image"),
            "Other" to obj("categoryId" to "0", "chanComments" to null, "chanSubscribers" to "0", "chanVideos" to "0", "chanViews" to (m.int("views") ?: 0).toString(),
                "Media" to obj("ImageOrigin" to (m.str("image") ?: ""), "ImageWidth" to 480, "ImageHeight" to 360, "Cache" to 0)),
            "Key" to m.str("key"), "Link" to m.str("link"), "Posted" to posted(m.int("daysAgo")),
            "Sentiment" to (m.int("sentiment") ?: 0), "Text" to m.str("text"), "Title" to m.str("title"),
            "User" to obj("Avatar" to (user.str("avatar") ?: ""), "Name" to user.str("name"), "Link" to m.str("link"), "Age" to null, "UserOrigin" to null, "Gender" to null),
            "Engagement" to obj("Likes" to (m.int("likes") ?: 0), "Dislikes" to 0, "Views" to (m.int("views") ?: 0), "Comments" to (m.int("comments") ?: 0), "Shares" to null, "Helpful" to null),
            "Rank" to rank(m),
        )
    }
}
