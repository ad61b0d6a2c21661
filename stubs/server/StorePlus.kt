/*
 * Stands in for the Store+ in-shop feed (see StandInServer.kt): GET /storeplus/feed on `*.shop.test`
 * (the remote configuration's StorePlusFeedUrl, http://storeplus.shop.test/storeplus/feed) answers
 * {"articles": [...]} with the articles of storeplus.json that are live now, newest first.
 * (Barcode lookups go through the catalogue's search; stores through its store finder.)
 */
package standin

import com.google.gson.JsonObject

object StorePlus : ServiceArea {
    override fun register(r: Routes) {
        val s = r.store
        r.get("/storeplus/feed") {
            val articles = s.state("storeplus") { s.dataFile("storeplus.json") }.objs("articles")
            val day = 86_400_000L
            val live = articles.filter { a ->
                val from = s.now() + (a.int("from") ?: 0) * day
                val until = s.now() + (a.int("until") ?: 0) * day
                s.now() in from..until
            }.sortedByDescending { it.int("from") ?: 0 }
            obj("articles" to live.map { article(it) })
        }
    }

    private fun article(a: JsonObject) = obj(
        "image" to a.str("image"), "imageAspectRatio" to a.num("imageAspectRatio"), "title" to a.str("title"),
        "subtitle" to a.str("subtitle"), "description" to a.str("description"), "roundel" to a.str("roundel"),
        "tags" to a.objs("tags"),
    )
}
