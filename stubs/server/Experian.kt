/*
 * Stands in for the address-lookup service that com.gartetra.experian.ExperianSearchAddress calls
 * (see StandInServer.kt), at the app's config.json value
 *   ExperianBaseUrl          http://experian.shop.test/
 * Every request carries the header "auth-token", which must equal config.json's
 * ApiExperianTokenSecret (read from src/main/assets/config.json), else 401.
 * GET /search?country=GBR|IRL&query=<text>&dataset=<Eircode for IRL, none for GBR> answers the
 * addresses of that country whose lines, town or postcode hold every word of the query:
 * {"totalMatches", "count", "results": [{"suggestion", "format": <URL of the address>}]}.
 * GET <format URL> (/format/{id}) answers the address as one-entry maps:
 * {"address": [{"addressLine1": ..}, .., {"country": ..}], "components": [{"building1": ..}, ..,
 * {"countryISO2": ..}]}. The addresses start from the few below; tests may add their own.
 */
package standin

import com.google.gson.JsonParser
import java.io.File

object Experian : ServiceArea {

    class Address(
        val id: String,
        /** GBR or IRL. */
        val country: String,
        val building: String,
        val street: String,
        val line2: String,
        val town: String,
        val province: String,
        val postalCode: String,
    ) {
        val line1: String get() = "$building $street"
    }

    private class Country(val name: String, val iso2: String, val dataset: String?)

    private val COUNTRIES = mapOf(
        "GBR" to Country("UNITED KINGDOM", "GB", null),
        "IRL" to Country("IRELAND", "IE", "Eircode"),
    )

    private const val MAX_RESULTS = 10

    private val SEED = listOf(
        Address("gbr-1", "GBR", "1", "High Street", "Flat 2", "London", "Greater London", "N1 9GU"),
        Address("gbr-2", "GBR", "3", "High Street", "", "London", "Greater London", "N1 9GW"),
        Address("gbr-3", "GBR", "22", "Mill Lane", "", "Bristol", "Avon", "BS1 4DJ"),
        Address("gbr-4", "GBR", "14", "Park Road", "", "Manchester", "Greater Manchester", "M14 5RA"),
        Address("irl-1", "IRL", "12", "Main Street", "", "Dublin 2", "Dublin", "D02 X285"),
        Address("irl-2", "IRL", "3", "Quay Street", "Apartment 4", "Galway", "Galway", "H91 DX47"),
        Address("irl-3", "IRL", "8", "Harbour Road", "", "Cork", "Cork", "T12 AB34"),
    )

    fun Store.experianAddresses(): MutableList<Address> = state("experian") { SEED.toMutableList() }

    override fun register(r: Routes) {
        val s = r.store
        r.get("/search") { req ->
            s.checkToken(req)
            val code = req.q("country").orEmpty()
            val country = COUNTRIES[code] ?: throw experianError(400, "Bad Request", "Unsupported country $code")
            val dataset = req.q("dataset")?.takeIf { it.isNotBlank() }
            if (dataset != null && dataset != country.dataset) throw experianError(400, "Bad Request", "Dataset $dataset is not available for $code")
            val words = req.q("query").orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
            if (words.isEmpty()) throw experianError(400, "Bad Request", "query is required")
            val found = s.experianAddresses().filter { a ->
                val hay = listOf(a.line1, a.line2, a.town, a.postalCode, a.postalCode.replace(" ", "")).joinToString(" ").lowercase()
                a.country == code && words.all { hay.contains(it) }
            }
            val shown = found.take(MAX_RESULTS)
            obj("totalMatches" to found.size, "count" to shown.size,
                "results" to shown.map { a ->
                    obj("suggestion" to a.lines().joinToString(", "), "format" to "http://${req.host}/format/${a.id}")
                })
        }
        r.get("/format/{id}") { req ->
            s.checkToken(req)
            val a = s.experianAddresses().firstOrNull { it.id == req.p("id") }
                ?: throw experianError(404, "Not Found", "No address ${req.p("id")}")
            val country = COUNTRIES.getValue(a.country)
            obj(
                "address" to listOf("addressLine1" to a.line1, "addressLine2" to a.line2, "addressLine3" to "",
                    "locality" to a.town, "province" to a.province, "postalCode" to a.postalCode, "country" to country.name)
                    .map { obj(it) },
                "components" to listOf("building1" to a.building, "street1" to a.street, "locality1" to a.town,
                    "postalCode1" to a.postalCode, "country1" to country.name, "countryISO1" to a.country, "countryISO2" to country.iso2)
                    .map { obj(it) },
            )
        }
    }

    private fun Address.lines() = listOf(line2, line1, town, postalCode).filter { it.isNotBlank() }

    /** The token the app is configured with: config.json's ApiExperianTokenSecret. */
    private fun Store.checkToken(req: Request) {
        val config = File(dataDir, "../../src/main/assets/config.json")
        val secret = JsonParser.parseString(config.readText()).asJsonObject.objOrNull("config")?.str("ApiExperianTokenSecret")
        if (secret.isNullOrEmpty() || req.header("auth-token") != secret) throw experianError(401, "Unauthorized", "Invalid auth-token")
    }

    private fun experianError(status: Int, title: String, detail: String) =
        HttpError(status, obj("error" to obj("title" to title, "detail" to detail)))
}
