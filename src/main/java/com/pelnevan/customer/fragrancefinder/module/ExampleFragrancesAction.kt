/*
 * Loads the example fragrances for one entry of the FFExampleFragrances app config. It finds the
 * entry whose id equals fragranceId, picks its her, him or all list by gender, then fetches each
 * listed fragrance from the repository and appends it to exampleState. The loading flag is raised
 * with an emptied list before any work and lowered after the last fetch.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.google.gson.internal.LinkedTreeMap
import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import com.pelnevan.customer.fragrancefinder.model.ExampleFragrance
import kotlinx.coroutines.flow.update

internal class ExampleFragrancesAction(
    private val viewModel: FragranceFinderSearchViewModel,
    private val gender: String,
    private val fragranceId: Int,
) {
    suspend operator fun invoke() {
        val state = viewModel.exampleState
        state.update { it.copy(isLoading = true, fragrances = emptyList()) }

        val example =
            viewModel.appConfig
                .getConfig<ArrayList<LinkedTreeMap<String, Any>>>(
                    key = AppConfigKey.FFExampleFragrances,
                    shouldFlush = false
                )
                ?.map {
                    // Each config entry must hold "id" as a numeric string and the three lists as
                    // string lists; another shape throws from the cast or parseInt. A missing
                    // config or no matching id leaves example null, so nothing is fetched.
                    ExampleFragrance(
                        id = Integer.parseInt(it["id"] as String),
                        family = it["family"] as String,
                        him = it["him"] as List<String>,
                        her = it["her"] as List<String>,
                        all = it["all"] as List<String>
                    )
                }?.firstOrNull { it.id == fragranceId }

        // Only "f" and "m" pick a gender list; "u" and any other code fall back to all. Inside
        // forEach, fragranceId is the list element, not the constructor value.
        when (gender) {
            "f" -> example?.her
            "m" -> example?.him
            "u" -> example?.all
            else -> example?.all
        }
            ?.forEach { fragranceId ->
                viewModel.repository
                    .getFragranceDetail(fragranceId)
                    .data
                    ?.let { fragrance ->
                        state.update {
                            // Fragrances are appended one at a time as each detail comes back, so
                            // the list grows in fetch order and details without data are skipped.
                            it.copy(
                                fragrances = it.fragrances + fragrance
                            )
                        }
                    }
            }
        state.update {
            it.copy(isLoading = false)
        }
    }
}
