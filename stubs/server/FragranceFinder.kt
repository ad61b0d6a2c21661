/*
 * Stands in for the fragrance finder's outside servers (see StandInServer.kt), from its data file
 * fragrancefinder.json: the token service (GET <auth base>token.php?domain=&client_key=&lang=,
 * which issues bearer tokens to the clients it knows) and the finder API (<api base>api/...),
 * which answers only with a live token: families, fragrances of a family or containing a note,
 * the ingredient (note) and fragrance searches, a merchant fragrance's details and the
 * fragrances most like it (by its GID, GTIN, or the EAN of its product in the catalogue, seed.json), scent discovery for chosen families and family groups (by id, or by
 * the scent of a beauty profile: floral, ambery, woody, fresh), and the scent
 * profile of a set of merchant fragrances. Both bases are `*.shop.test` hosts of the app's
 * configuration (e.g. http://fragrance.shop.test/ and http://fragrance-auth.shop.test/).
 * Names travel with their translations (`Name_ol`); `lang` picks the language a search matches.
 */
package standin

import com.google.gson.JsonObject

object FragranceFinder : ServiceArea {

    /** Issued access tokens: token -> expiry (epoch millis on the stand-in's clock). */
    class FinderState(val tokens: MutableMap<String, Long> = hashMapOf())

    override fun register(r: Routes) {
        val s = r.store
        r.get("/token.php") { req ->
            val data = s.ffData()
            val known = data.objs("clients").any { it.str("domain") == req.q("domain") && it.str("clientKey") == req.q("client_key") }
            if (!known) throw HttpError(401, obj("error" to "invalid_client", "error_description" to "Unknown domain or client key"))
            val token = s.newGuid()
            val expires = s.now() + (data.int("tokenSeconds") ?: 3600) * 1000L
            s.ffState().tokens[token] = expires
            obj("access_token" to token, "token_type" to "Bearer", "expires" to expires / 1000)
        }
        r.get("/api/Families") { req ->
            s.ffAuthorise(req)
            s.ffData().objs("families").map { s.familyJson(it) }
        }
        r.get("/api/Family/{familyId}/Fragrances") { req ->
            s.ffAuthorise(req)
            s.ffFragrances().filter { it.str("Family") == req.p("familyId") }.map { s.fragranceDetail(it, null) }
        }
        r.get("/api/ConsolidatedIngredients") { req ->
            s.ffAuthorise(req)
            val q = req.q("q").orEmpty().trim().lowercase()
            s.ffData().objs("notes").filter { q.isEmpty() || s.named(it, req.q("lang")).lowercase().contains(q) }
                .map { obj("ID" to it.num("ID")!!.toLong(), "Name" to it.str("Name"), "Name_ol" to it.objOrNull("Name_ol")) }
        }
        r.get("/api/ConsolidatedIngredient/{noteId}/Fragrances") { req ->
            s.ffAuthorise(req)
            val note = req.p("noteId").toLongOrNull()
            val gender = req.q("gender")
            s.ffFragrances().filter { f -> f.arr("Notes").any { it.asLong == note } }
                .filter { gender.isNullOrBlank() || it.str("Gender").equals(gender, ignoreCase = true) }
                .map { s.fragranceDetail(it, null) }
        }
        r.get("/api/Fragrances") { req ->
            s.ffAuthorise(req)
            val q = req.q("q").orEmpty().trim().lowercase()
            s.ffFragrances().filter { f ->
                q.isEmpty() || s.named(f, req.q("lang")).lowercase().contains(q) || f.str("Brand")!!.lowercase().contains(q)
            }.map { f ->
                obj("ID" to f.num("ID")!!.toLong(), "FragranceName" to f.str("FragranceName"), "Name" to f.str("Name"),
                    "Name_ol" to f.objOrNull("Name_ol"), "Brand" to f.str("Brand"), "Brand_ol" to JsonObject(),
                    "Gender" to f.str("Gender"), "Images" to images(f), "Stocked" to f.bool("Stocked"))
            }
        }
        r.get("/api/MerchantFragrance/{gtin}/Details") { req ->
            s.ffAuthorise(req)
            s.fragranceDetail(s.merchantFragrance(req.p("gtin")), null)
        }
        r.get("/api/MerchantFragrance/{gtin}/Recommendations") { req ->
            s.ffAuthorise(req)
            val base = s.merchantFragrance(req.p("gtin"))
            // Every other fragrance sharing a note or the family group, most alike first.
            s.ffFragrances().filter { it !== base }
                .map { it to s.likeness(base, it) }
                .filter { it.second > 0 }
                .sortedByDescending { it.second }
                .map { (f, match) -> s.fragranceDetail(f, match) }
        }
        r.get("/api/Discovery") { req ->
            s.ffAuthorise(req)
            val families = req.qs("familyIds").toSet()
            val groups = req.qs("groupIds").toSet()
            val mood = req.q("mood").orEmpty().trim()
            val chosen = s.ffFragrances().filter { f ->
                val family = s.ffFamily(f.str("Family")!!)
                val group = s.ffGroup(family.int("Group")!!)
                // A group is named by its id or by the scent (beauty profile) it stands for.
                f.str("Family") in families || group.int("ID").toString() in groups || group.str("Scent") in groups
            }.filter { mood.isEmpty() || it.str("Mood").equals(mood, ignoreCase = true) }
            fun gender(g: String) = chosen.filter { it.str("Gender") == g }.map { s.fragranceDetail(it, null) }
            obj("Recommendations" to obj("Feminine" to gender("Feminine"), "Masculine" to gender("Masculine"), "Unisex" to gender("Unisex")),
                "Profile" to s.profile(chosen))
        }
        r.get("/api/Profile") { req ->
            s.ffAuthorise(req)
            val skus = req.qs("skus").toSet()
            s.profile(s.ffFragrances().filter { it.str("GID") in skus || it.str("GTIN") in skus })
        }
    }

    private fun Store.ffData(): JsonObject = state("fragrancefinder-data") { dataFile("fragrancefinder.json") }
    private fun Store.ffState(): FinderState = state("fragrancefinder") { FinderState() }
    private fun Store.ffFragrances(): List<JsonObject> = ffData().objs("fragrances")
    private fun Store.ffFamily(id: String): JsonObject = ffData().objs("families").first { it.str("ID") == id }
    private fun Store.ffNote(id: Long): JsonObject = ffData().objs("notes").first { it.num("ID")!!.toLong() == id }
    private fun Store.ffGroup(id: Int): JsonObject = ffData().objs("groups").first { it.int("ID") == id }

    /** 401 unless the request carries a bearer token that token.php issued and that has not expired. */
    private fun Store.ffAuthorise(req: Request) {
        val token = req.header("Authorization")?.removePrefix("Bearer")?.trim()
        val expires = token?.let { ffState().tokens[it] }
        if (expires == null || expires <= now()) {
            throw HttpError(401, obj("statusCode" to 401, "message" to "Access denied due to missing or invalid token."))
        }
    }

    /** The name in the request's language when there is one, else the plain name. */
    private fun Store.named(o: JsonObject, lang: String?): String =
        lang?.let { o.objOrNull("Name_ol")?.str(it) } ?: o.str("Name")!!

    /** The fragrance of a GID or GTIN, or of the catalogue product that carries this EAN (itself or on a variant). */
    private fun Store.merchantFragrance(code: String): JsonObject {
        val product = seed.objs("products").firstOrNull { p -> p.str("ean") == code || p.objs("variants").any { it.str("ean") == code } }
        return ffFragrances().firstOrNull { it.str("GID") == code || it.str("GTIN") == code || it.str("GID") == product?.str("code") }
            ?: throw HttpError(404, obj("statusCode" to 404, "message" to "No merchant fragrance $code"))
    }

    /** Percentage of shared notes, with a same family group counting as much as one shared note. */
    private fun Store.likeness(a: JsonObject, b: JsonObject): Int {
        val na = a.arr("Notes").map { it.asLong }.toSet()
        val nb = b.arr("Notes").map { it.asLong }.toSet()
        val sameGroup = ffFamily(a.str("Family")!!).int("Group") == ffFamily(b.str("Family")!!).int("Group")
        val shared = (na intersect nb).size + (if (sameGroup) 1 else 0)
        return shared * 100 / ((na union nb).size + 1)
    }

    private fun images(f: JsonObject) = obj("SmallImage" to "${f.str("GID")}-small.png", "LargeImage" to "${f.str("GID")}-large.png")

    private fun Store.familyJson(f: JsonObject) = obj(
        "ID" to f.str("ID"), "Name" to f.str("Name"), "Name_ol" to f.objOrNull("Name_ol"),
        "Description" to f.str("Description"), "Description_ol" to f.objOrNull("Description_ol"),
        "Group" to ffGroup(f.int("Group")!!).str("Name"), "SubFamilies" to f.objs("SubFamilies"),
        "LastModifiedOn" to f.str("LastModifiedOn"),
    )

    private fun Store.fragranceDetail(f: JsonObject, match: Int?): JsonObject {
        val family = ffFamily(f.str("Family")!!)
        val notes = f.arr("Notes").map { ffNote(it.asLong) }
        val dominant = f.arr("Dominant").map { ffNote(it.asLong) }
        fun names(list: List<JsonObject>) = list.joinToString(", ") { it.str("Name")!! }
        return obj(
            "Phonetic" to f.str("Name"), "SalesBite" to f.str("SalesBite"), "SalesBite_ol" to JsonObject(),
            "Family" to family.str("Name"), "Family_ol" to family.objOrNull("Name_ol"),
            "SubFamily" to family.objs("SubFamilies").firstOrNull()?.str("Name"),
            "Note" to notes.firstOrNull()?.str("Name").orEmpty(), "Note_ol" to JsonObject(),
            "SubNote" to notes.drop(1).firstOrNull()?.str("Name").orEmpty(), "SubNote_ol" to JsonObject(),
            "Mood" to f.str("Mood"), "Mood_ol" to JsonObject(), "Country" to f.str("Country"), "Year" to f.str("Year"),
            "Month" to "", "Story" to f.str("Story"), "Story_ol" to JsonObject(),
            "ConsolidatedIngredients" to names(notes), "ConsolidatedIngredients_ol" to JsonObject(),
            "DominantConsolidatedIngredients" to names(dominant), "DominantConsolidatedIngredients_ol" to JsonObject(),
            "DominantConsolidatedIngredients_Images" to dominant.map { obj("Name" to it.str("Name"), "Name_ol" to it.objOrNull("Name_ol"), "Image" to it.str("Image")) },
            "MerchantFragranceDetails" to obj("GID" to f.str("GID"), "GTIN" to f.str("GTIN")),
            "LastModifiedOn" to family.str("LastModifiedOn"), "DistributionChannel" to "retail",
            "ID" to f.num("ID")!!.toLong(), "FragranceName" to f.str("FragranceName"), "Name" to f.str("Name"),
            "Name_ol" to f.objOrNull("Name_ol"), "Brand" to f.str("Brand"), "Brand_ol" to JsonObject(),
            "Gender" to f.str("Gender"), "Images" to images(f), "Stocked" to f.bool("Stocked"), "MatchPercentage" to match,
        )
    }

    /**
     * The scent profile of some fragrances: the share of them in each family group, family and
     * dominant note (largest first), described by the leading group and family.
     */
    private fun Store.profile(fragrances: List<JsonObject>): JsonObject {
        val total = fragrances.size.coerceAtLeast(1)
        val families = fragrances.groupBy { it.str("Family")!! }.map { (id, fs) -> ffFamily(id) to fs.size * 100f / total }
            .sortedByDescending { it.second }
        val groups = families.groupBy { it.first.int("Group")!! }.map { (id, fs) -> ffGroup(id) to fs.sumOf { it.second.toDouble() } }
            .sortedByDescending { it.second }.map { it.first }
        val notes = fragrances.flatMap { f -> f.arr("Dominant").map { it.asLong } }.groupingBy { it }.eachCount()
            .entries.sortedByDescending { it.value }.map { ffNote(it.key) to it.value * 100f / total }
        fun description(o: JsonObject?) = obj("Description" to o?.str("Description").orEmpty(), "Description_ol" to (o?.objOrNull("Description_ol") ?: JsonObject()))
        return obj(
            "FamilyGroup" to groups.map { obj("ID" to it.int("ID"), "Name" to it.str("Name"), "Name_ol" to it.objOrNull("Name_ol"), "Image" to it.str("Image")) },
            "FamilyGroupBite" to groups.map { obj("ID" to it.int("ID").toString(), "Name" to it.str("Name"), "Name_ol" to it.objOrNull("Name_ol")) },
            "FamilyGroupProfile" to description(groups.firstOrNull()),
            "Family" to families.map { (f, share) ->
                obj("ID" to f.str("ID")!!.toInt(), "Name" to f.str("Name"), "Name_ol" to f.objOrNull("Name_ol"),
                    "ShortDescription" to f.str("ShortDescription"), "ShortDescription_ol" to JsonObject(),
                    "Image" to f.str("Image"), "WImage" to f.str("WImage"), "Percentage" to share)
            },
            "FamilyProfile" to description(families.firstOrNull()?.first),
            "DominantConsolidatedIngredients" to notes.map { (n, share) ->
                obj("ID" to n.num("ID")!!.toInt(), "Name" to n.str("Name"), "Name_ol" to n.objOrNull("Name_ol"),
                    "Image" to n.str("Image"), "WImage" to n.str("Image"), "Percentage" to share)
            },
        )
    }
}
