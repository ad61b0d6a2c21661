/*
 * Stands in for the product reviews service the app reaches through the reviews library (see
 * StandInServer.kt), from its data file powerreviews.json, on the library's literal hosts:
 * - read (https://readservices-b2c.powerreviews.com): a product page's reviews with the rollup
 *   (histogram, average, recommended ratio, criteria, pros, favourable and critical faceoffs),
 *   filtered by rating, searched, sorted and paged; and the merchant-wide feed;
 * - write (https://writeservices.powerreviews.com): helpful/unhelpful votes, flags, the
 *   review-writing template and review submission (the new review is then read like the others);
 * - media (https://api.cloudinary.com): multipart photo and video uploads with the merchant's
 *   preset, and removal by delete token.
 * Read calls need the merchant's read key, flags and writing its write key (apikey query).
 */
package standin

import com.google.gson.JsonObject
import kotlin.math.ceil

object PowerReviews : ServiceArea {
    private const val READ = "readservices-b2c.powerreviews.com"
    private const val WRITE = "writeservices.powerreviews.com"
    private const val MEDIA = "api.cloudinary.com"

    class Review(
        val ugcId: Int, val pageId: String, val nickname: String, val headline: String, val comments: String,
        val rating: Int, val created: Long, val location: String?, val verifiedBuyer: Boolean, val bottomLine: String?,
        var helpful: Int, var notHelpful: Int, val criteria: Map<String, Int>, val pros: List<String>,
        val media: List<Pair<String, String>>,
    )

    class Asset(val publicId: String, val deleteToken: String, val type: String)

    class ReviewsState(val data: JsonObject) {
        val reviews = mutableListOf<Review>()
        /** Every vote as (ugc id, vote type). */
        val votes = mutableListOf<Pair<Int, String>>()
        /** Every flag as sent: ugc id, contact e-mail, flag type, comment. */
        val flags = mutableListOf<JsonObject>()
        val assets = linkedMapOf<String, Asset>()
        var nextUgcId = 8000
    }

    fun Store.reviewsState(): ReviewsState = state("powerreviews") {
        ReviewsState(dataFile("powerreviews.json")).apply {
            for (p in data.objs("products")) for (r in p.objs("reviews")) reviews += Review(
                r.int("ugcId")!!, p.str("pageId")!!, r.str("nickname")!!, r.str("headline")!!, r.str("comments")!!,
                r.int("rating")!!, r.num("created")!!.toLong(), r.str("location"), r.bool("verifiedBuyer") == true,
                r.str("bottomLine"), r.int("helpful") ?: 0, r.int("notHelpful") ?: 0,
                data.objs("criteria").mapNotNull { c -> r.int(c.str("key")!!)?.let { c.str("key")!! to it } }.toMap(),
                r.strs("pros"), emptyList(),
            )
        }
    }

    override fun register(r: Routes) {
        val s = r.store
        r.get("/m/{merchantId}/l/{locale}/product/{pageId}/reviews", READ) { req ->
            val st = s.reviewsState()
            st.merchant(req.p("merchantId"), req.q("apikey"), "readApiKey")
            val page = st.page(req.p("pageId"))
            val all = st.reviews.filter { it.pageId == req.p("pageId") }
            val ratings = req.q("filters").orEmpty().split(',').filter { it.startsWith("rating:") }
                .mapNotNull { it.removePrefix("rating:").toIntOrNull() }
            val search = req.q("search").orEmpty().trim().lowercase()
            val chosen = all
                .filter { ratings.isEmpty() || it.rating in ratings }
                .filter { search.isEmpty() || it.headline.lowercase().contains(search) || it.comments.lowercase().contains(search) }
                .filter { req.q("image_only") != "true" || it.media.isNotEmpty() }
            val rollup = if (req.q("include_rollup") == "false") null else st.rollup(all)
            st.paged(req, sorted(chosen, req.q("sort")), req.p("pageId"), page.str("name"), rollup, "/m/${req.p("merchantId")}/l/${req.p("locale")}/product/${req.p("pageId")}/reviews")
        }
        r.get("/m/{merchantId}/reviews", READ) { req ->
            val st = s.reviewsState()
            st.merchant(req.p("merchantId"), req.q("apikey"), "readApiKey")
            val until = req.q("date")?.toLongOrNull() ?: Long.MAX_VALUE
            st.paged(req, sorted(st.reviews.filter { it.created <= until }, req.q("sort")), null, null, null, "/m/${req.p("merchantId")}/reviews")
        }
        r.post("/voteugc", WRITE) { req ->
            val st = s.reviewsState()
            val body = req.jsonObject
            st.merchant(body.str("merchant_id"), null, null)
            val review = st.review(body.int("ugc_id"))
            when (val type = body.str("vote_type")) {
                "helpful" -> review.helpful++
                "unhelpful" -> review.notHelpful++
                else -> throw HttpError(400, obj("statusCode" to "400", "message" to "Unknown vote type $type"))
            }
            st.votes += review.ugcId to body.str("vote_type")!!
            obj("statusCode" to "200", "message" to "Vote recorded",
                "interactionData" to obj("ugc_id" to review.ugcId, "vote_type" to body.str("vote_type"),
                    "merchant_id" to body.str("merchant_id"), "created_date" to s.now().toString()))
        }
        r.post("/flagugc", WRITE) { req ->
            val st = s.reviewsState()
            val body = req.jsonObject
            st.merchant(body.str("merchant_id"), req.q("apikey"), "writeApiKey")
            val review = st.review(body.int("ugc_id"))
            if (body.str("flag_type") !in st.data.strs("flagTypes")) throw HttpError(400, obj("statusCode" to "400", "message" to "Unknown flag type ${body.str("flag_type")}"))
            if (body.str("contact_email")?.contains('@') != true) throw HttpError(400, obj("statusCode" to "400", "message" to "A contact e-mail is required"))
            st.flags += body.copyObj()
            obj("statusCode" to "200", "message" to "Flag recorded",
                "interactionData" to obj("ugc_id" to review.ugcId, "vote_type" to "flag", "merchant_id" to body.str("merchant_id")))
        }
        r.get("/api/b2b/writereview/review_template", WRITE) { req ->
            val st = s.reviewsState()
            st.merchant(req.q("merchant_id"), req.q("apikey"), "writeApiKey")
            st.page(req.q("page_id").orEmpty())
            obj("review_details" to listOf(obj("template_fields" to st.data.objs("template"))))
        }
        r.post("/api/b2b/writereview/submit_review", WRITE) { req ->
            val st = s.reviewsState()
            st.merchant(req.q("merchant_id"), req.q("apikey"), "writeApiKey")
            val pageId = req.q("page_id").orEmpty()
            st.page(pageId)
            val fields = req.jsonObject.objs("fields")
            fun value(key: String) = fields.firstOrNull { it.str("key") == key }?.get("value")?.takeIf { it.isJsonPrimitive }?.asString
            val missing = st.data.objs("template").filter { it.bool("required") == true && value(it.str("key")!!).isNullOrBlank() }
            if (missing.isNotEmpty()) {
                throw HttpError(400, obj("errors" to missing.map { obj("field" to it.str("key"), "message" to "${it.str("label")} is required") }))
            }
            val media = fields.filter { it.str("field_type") == "composite" }.mapNotNull { f ->
                val data = f.objOrNull("composite_data")
                when (f.str("composite_type")) {
                    "Image" -> data?.objOrNull("raw")?.str("url")?.let { "IMAGE" to it }
                    "NativeVideo" -> data?.str("video_url")?.let { "VIDEO" to it }
                    else -> null
                }
            }
            val review = Review(
                st.nextUgcId++, pageId, value("nickname")!!, value("headline")!!, value("comments")!!,
                value("rating")!!.toDouble().toInt(), s.now(), null, false, value("bottom_line"), 0, 0,
                st.data.objs("criteria").mapNotNull { c -> value(c.str("key")!!)?.toDoubleOrNull()?.let { c.str("key")!! to it.toInt() } }.toMap(),
                fields.firstOrNull { it.str("key") == "fragrancepros" }?.strs("choices").orEmpty(), media,
            )
            st.reviews += review
            obj("ugc_id" to review.ugcId, "status" to "submitted")
        }
        r.post("/v1_1/powerreviews/auto/upload", MEDIA) { req -> s.reviewsState().upload(req, s, video = false) }
        r.post("/v1_1/powerreviews/video/upload", MEDIA) { req -> s.reviewsState().upload(req, s, video = true) }
        // Any stored token removes its asset no matter how long ago the upload was, unlike
        // Cloudinary, whose delete tokens stop working ten minutes after the upload.
        r.post("/v1_1/powerreviews/delete_by_token", MEDIA) { req ->
            val st = s.reviewsState()
            val asset = st.assets.values.firstOrNull { it.deleteToken == req.form["token"] }
                ?: throw HttpError(400, obj("error" to obj("message" to "Invalid token")))
            st.assets.remove(asset.publicId)
            obj("result" to "ok")
        }
    }

    private fun ReviewsState.merchant(id: String?, key: String?, keyName: String?): JsonObject {
        val merchant = data.objs("merchants").firstOrNull { it.str("merchantId") == id }
            ?: throw HttpError(404, obj("statusCode" to "404", "message" to "Unknown merchant $id"))
        if (keyName != null && merchant.str(keyName) != key) throw HttpError(401, obj("statusCode" to "401", "message" to "Invalid API key"))
        return merchant
    }

    private fun ReviewsState.page(pageId: String): JsonObject =
        data.objs("products").firstOrNull { it.str("pageId") == pageId }
            ?: throw HttpError(404, obj("statusCode" to "404", "message" to "Unknown page $pageId"))

    private fun ReviewsState.review(ugcId: Int?): Review =
        reviews.firstOrNull { it.ugcId == ugcId } ?: throw HttpError(404, obj("statusCode" to "404", "message" to "Unknown review $ugcId"))

    private fun sorted(reviews: List<Review>, sort: String?): List<Review> = when (sort) {
        "Oldest" -> reviews.sortedBy { it.created }
        "MostHelpful" -> reviews.sortedWith(compareByDescending<Review> { it.helpful }.thenByDescending { it.created })
        "LowestRating" -> reviews.sortedWith(compareBy<Review> { it.rating }.thenByDescending { it.created })
        "HighestRating" -> reviews.sortedWith(compareByDescending<Review> { it.rating }.thenByDescending { it.created })
        "MediaSort" -> reviews.sortedWith(compareByDescending<Review> { it.media.size }.thenByDescending { it.created })
        else -> reviews.sortedByDescending { it.created }
    }

    /** One page of reviews (paging.from is the offset, paging.size the page size) with the paging block, and the display configuration unless _noconfig is true. */
    private fun ReviewsState.paged(req: Request, reviews: List<Review>, pageId: String?, productName: String?, rollup: JsonObject?, path: String): JsonObject {
        val size = req.qInt("paging.size", 10).coerceAtLeast(1)
        val from = req.qInt("paging.from", 0).coerceAtLeast(0)
        val slice = reviews.drop(from).take(size)
        val next = if (from + size < reviews.size) "$path?paging.from=${from + size}&paging.size=$size" else null
        return obj(
            "configuration" to if (req.q("_noconfig") == "true") null else obj("locale" to "en_GB"),
            "name" to productName,
            "paging" to obj("total_results" to reviews.size, "pages_total" to ceil(reviews.size / size.toDouble()).toInt(),
                "page_size" to size, "current_page_number" to from / size + 1, "next_page_url" to next),
            "results" to listOf(obj("page_id" to pageId, "rollup" to rollup, "reviews" to slice.map { reviewJson(it, productName ?: page(it.pageId).str("name")) })),
        )
    }

    private fun ReviewsState.reviewJson(r: Review, productName: String?) = obj(
        "ugc_id" to r.ugcId, "review_id" to r.ugcId, "internal_review_id" to r.ugcId,
        "details" to obj(
            "comments" to r.comments, "headline" to r.headline, "nickname" to r.nickname, "product_name" to productName,
            "location" to r.location, "created_date" to r.created, "updated_date" to r.created, "bottom_line" to r.bottomLine,
            "product_page_id" to r.pageId, "locale" to "en_GB",
            "properties" to data.objs("criteria").filter { it.str("key") in r.criteria }.map {
                obj("key" to it.str("key"), "label" to it.str("name"), "type" to "slider", "value" to listOf(r.criteria[it.str("key")].toString()))
            } + listOfNotNull(r.pros.takeIf { it.isNotEmpty() }?.let { obj("key" to "fragrancepros", "label" to "Pros", "type" to "collection", "value" to it) }),
        ),
        "badges" to obj("is_staff_reviewer" to false, "is_verified_buyer" to r.verifiedBuyer, "is_verified_reviewer" to false),
        "media" to r.media.mapIndexed { i, (type, uri) ->
            obj("id" to "${r.ugcId}-$i", "reviewId" to r.ugcId, "uri" to uri, "type" to type, "nickname" to r.nickname)
        },
        "metrics" to obj("helpful_votes" to r.helpful, "not_helpful_votes" to r.notHelpful, "rating" to r.rating,
            "helpful_score" to if (r.helpful + r.notHelpful == 0) 0 else r.helpful * 100 / (r.helpful + r.notHelpful)),
    )

    /** The summary of a page's reviews. */
    private fun ReviewsState.rollup(reviews: List<Review>): JsonObject {
        val histogram = (1..5).map { star -> reviews.count { it.rating == star } }
        fun faceoff(r: Review?) = r?.let { obj("comments" to it.comments, "headline" to it.headline, "rating" to it.rating, "ugc_id" to it.ugcId) }
        val criteria = data.objs("criteria").mapNotNull { c ->
            val values = reviews.mapNotNull { it.criteria[c.str("key")] }
            if (values.isEmpty()) null
            else obj("display_type" to "default", "key" to c.str("key"), "name" to c.str("name"), "type" to "slider",
                "value" to (values.average() * 10).toInt() / 10.0)
        }
        val pros = reviews.flatMap { it.pros }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
        val properties = criteria + listOfNotNull(pros.takeIf { it.isNotEmpty() }?.let {
            obj("display_type" to "histogram", "key" to "fragrancepros", "name" to "Pros", "type" to "collection", "value" to 0,
                "values" to it.map { (label, count) -> obj("label" to label, "count" to count) }, "display_values" to it.map { e -> e.key })
        })
        return obj(
            "properties" to properties, "rating_histogram" to histogram, "review_histogram" to histogram,
            "rating_count" to reviews.size, "review_count" to reviews.size,
            "average_rating" to if (reviews.isEmpty()) 0.0 else (reviews.map { it.rating }.average() * 10).toInt() / 10.0,
            "recommended_ratio" to if (reviews.isEmpty()) 0.0 else reviews.count { it.bottomLine == "Yes" } / reviews.size.toDouble(),
            "media" to emptyList<Any>(),
            "faceoff_positive" to faceoff(reviews.filter { it.rating >= 4 }.maxByOrNull { it.helpful }),
            "faceoff_negative" to faceoff(reviews.filter { it.rating <= 2 }.maxByOrNull { it.helpful }),
            "native_review_count" to reviews.size,
        )
    }

    /** Stores an uploaded file under the merchant's preset (the video preset for video uploads). */
    private fun ReviewsState.upload(req: Request, s: Store, video: Boolean): JsonObject {
        val parts = multipart(req)
        val preset = parts["upload_preset"]?.let { String(it.second, Charsets.UTF_8) }
        val merchantPreset = data.objs("merchants").map { it.str("mediaPreset")!! }.firstOrNull { preset == if (video) "${it}_video" else it }
            ?: throw HttpError(400, obj("error" to obj("message" to "Upload preset not found: $preset")))
        val file = parts["file"]?.second ?: throw HttpError(400, obj("error" to obj("message" to "Missing required parameter - file")))
        val png = file.size > 24 && file[0] == 0x89.toByte() && String(file, 1, 3, Charsets.ISO_8859_1) == "PNG"
        val jpeg = file.size > 2 && file[0] == 0xFF.toByte() && file[1] == 0xD8.toByte()
        val mp4 = file.size > 8 && String(file, 4, 4, Charsets.ISO_8859_1) == "ftyp"
        val type = when { video || mp4 -> "video"; png || jpeg -> "image"; else -> "raw" }
        // Every video is reported as mp4 whatever container was sent, unlike Cloudinary, which
        // reports the uploaded file's own format.
        val format = when { png -> "png"; jpeg -> "jpg"; type == "video" -> "mp4"; else -> "bin" }
        fun int(at: Int) = (0 until 4).fold(0) { acc, i -> (acc shl 8) or (file[at + i].toInt() and 0xFF) }
        val asset = Asset("$merchantPreset/${s.newGuid().take(8)}", s.newGuid(), type)
        assets[asset.publicId] = asset
        // The delivery URL has no version segment after upload/, unlike the URLs Cloudinary
        // returns, which carry one before the public id.
        val url = "res.cloudinary.com/powerreviews/$type/upload/${asset.publicId}.$format"
        // Width and height are read only from a PNG's header here (the big-endian words at bytes
        // 16 and 20), so JPEG uploads report null for both, unlike Cloudinary, which returns the
        // dimensions of any image it stores.
        return obj("asset_id" to s.newGuid(), "public_id" to asset.publicId, "bytes" to file.size,
            "width" to if (png) int(16) else null, "height" to if (png) int(20) else null, "format" to format,
            "resource_type" to type, "url" to "http://$url", "secure_url" to "https://$url", "delete_token" to asset.deleteToken)
    }

    /** multipart/form-data parts by name: (file name, bytes). */
    private fun multipart(req: Request): Map<String, Pair<String?, ByteArray>> {
        val boundary = req.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return emptyMap()
        val body = req.body
        val marker = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        fun find(from: Int, what: ByteArray): Int {
            var i = from
            while (i <= body.size - what.size) {
                if ((what.indices).all { body[i + it] == what[it] }) return i
                i++
            }
            return -1
        }
        val out = linkedMapOf<String, Pair<String?, ByteArray>>()
        var at = find(0, marker)
        while (at >= 0) {
            val start = at + marker.size + 2
            val headerEnd = find(start, "\r\n\r\n".toByteArray())
            val next = find(start, marker)
            if (headerEnd < 0 || next < 0) break
            val headers = String(body, start, headerEnd - start, Charsets.ISO_8859_1)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (name != null) out[name] = fileName to body.copyOfRange(headerEnd + 4, next - 2)
            at = next
        }
        return out
    }
}
