/*
 * Stands in for the review search service that com.gartetra.feelter.FeelterRepository calls (see
 * StandInServer.kt). Its base URL is not in the app; the setting that gives it is
 *   FeelterApiUrl            http://api.shop.test/feelter/
 * GET /feelter/reviews?query=<brand range name>&name=<product name> with
 * "Authorization: Bearer <key>", where the key is the remote configuration's FeelterAuthKey,
 * answers the social posts that mention the product name (or every word of the query when the
 * name is blank): {"Sentiment": mean, "SentimentDistribution": [negative, neutral, positive],
 * "Data": {id: review}}. The posts start from the few below; tests may add their own.
 */
package standin

import com.google.gson.JsonObject

object Feelter : ServiceArea {

    class Post(
        val id: String,
        val sourceId: Int,
        val page: String,
        val title: String,
        val posted: String,
        val text: String,
        val author: String,
        val media: List<String>,
        /** From -1 (negative) to 1 (positive). */
        val sentiment: Double,
    )

    private val SEED = listOf(
        Post("fp-1", 15, "https://video.example/watch?v=aurel1", "My signature scent", "2024-03-02 18:20:00+00:00",
            "Aurel Eau de Parfum lasts all day, warm and floral.", "Maya", listOf("posts/fp-1.jpg"), 0.8),
        Post("fp-2", 7, "https://social.example/p/fp-2", "Not for me", "2024-03-05 09:10:00+00:00",
            "Aurel Eau de Parfum is too sweet on my skin.", "Jonas", emptyList(), -0.5),
        Post("fp-3", 93, "https://vimeo.example/fp-3", "Fresh every morning", "2024-04-11 07:45:00+00:00",
            "Brume Cologne is light and clean, perfect for work.", "Ines", listOf("posts/fp-3.jpg"), 0.6),
        Post("fp-4", 7, "https://social.example/p/fp-4", "Winter skin saver", "2024-01-20 21:00:00+00:00",
            "Dunmore Daily Moisturiser fixed my dry patches.", "Sam", emptyList(), 0.1),
    )

    fun Store.feelterPosts(): MutableList<Post> = state("feelter") { SEED.toMutableList() }

    override fun register(r: Routes) {
        val s = r.store
        r.get("/feelter/reviews") { req ->
            val key = s.seed.objOrNull("remoteConfig")?.str("FeelterAuthKey")
            if (key == null || req.header("Authorization") != "Bearer $key") {
                throw HttpError(401, obj("Error" to "Unauthorized", "Details" to "Unknown authorization key"))
            }
            val name = req.q("name").orEmpty().trim()
            val words = req.q("query").orEmpty().split(' ').filter { it.isNotBlank() }
            val found = s.feelterPosts().filter { post ->
                val text = post.title + " " + post.text
                if (name.isNotEmpty()) text.contains(name, ignoreCase = true)
                else words.isNotEmpty() && words.all { text.contains(it, ignoreCase = true) }
            }
            val distribution = listOf(
                found.count { it.sentiment < -0.2 },
                found.count { it.sentiment in -0.2..0.2 },
                found.count { it.sentiment > 0.2 },
            )
            obj(
                "Sentiment" to if (found.isEmpty()) 0.0 else found.sumOf { it.sentiment } / found.size,
                "SentimentDistribution" to distribution,
                "Data" to found.associate { it.id to it.json() },
            )
        }
    }

    private fun Post.json(): JsonObject = obj(
        "SourceID" to sourceId,
        "SourcePage" to page,
        "Title" to title,
        "Posted" to posted,
        "Text" to text,
        "Author" to obj(
            "Name" to author,
            "Avatar" to obj("Origin" to null, "Type" to 1, "Cache" to "avatars/${author.lowercase()}.jpg"),
        ),
        "Media" to media.map { obj("Origin" to null, "Type" to 1, "Cache" to it) },
    )
}
