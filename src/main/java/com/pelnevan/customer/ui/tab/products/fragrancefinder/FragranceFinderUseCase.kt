/*
 * Loads fragrance-finder data for one product gid and publishes it through a single state stream.
 * fetchFragranceFinderInfo requests the detail and then the recommendations on the IO dispatcher,
 * turns them into family, note and similar-scent entries with the build helpers, and writes
 * everything in one update. Names become slugs, which serve as gids and as family image file
 * names.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import com.gartetra.utils.UrlResolver
import com.pelnevan.customer.fragrancefinder.FragranceRepository

import java.text.Normalizer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FragranceFinderUseCase(
    private val scope: CoroutineScope,
    private val repository: FragranceRepository,
) {
    /**
     * Only this class writes the state; callers observe the read-only uiState view.
     */
    private val mutableUiState = MutableStateFlow(FragranceFinderUIState())
    val uiState: StateFlow<FragranceFinderUIState> = mutableUiState.asStateFlow()

    fun fetchFragranceFinderInfo(gid: String?) {
        // A null gid leaves the current state untouched, including any earlier results.
        if (gid == null) return
        scope.launch {
            withContext(Dispatchers.IO) {
                // The copy keeps the previous results visible while loading.
                mutableUiState.update { it.copy(inProgress = true) }
                val detailResponse = repository.getMerchantFragrance(gid)
                // This call runs only after the detail call has returned.
                val similarResponse = repository.getMerchantFragranceRecommendations(gid)
                // This is null when the recommendations body is null; each entry takes its image
                // from the small image.
                val similarFragrances = similarResponse.body?.map { f ->
                    FragranceFinderScent(
                        gid = f.merchantFragranceDetails.gid,
                        title = f.name,
                        image = toImageUrl(f.images.smallImage, "FragranceFinderFOTWImageBaseURL"),
                    )
                }
                val detailBody = detailResponse.body
                val family = buildFamilyScent(detailBody)
                val notesList = buildNotesList(detailBody)
                // A failure in either request marks the whole section as errored.
                val hasError = !detailResponse.isSuccess || !similarResponse.isSuccess
                // A family alone does not show the section; there must be at least one note or
                // similar scent. With no body, notesList is null and does not count.
                val showFragranceFinder = !hasError && (notesList?.isNotEmpty() == true || similarFragrances?.isNotEmpty() == true)
                // All eight fields are set here, so nothing from an earlier fetch survives.
                mutableUiState.update {
                    it.copy(
                        inProgress = false,
                        hasErrors = hasError,
                        showFragranceFinder = showFragranceFinder,
                        family = family,
                        notesList = notesList,
                        similarScent = similarFragrances,
                        detailResponseBody = detailBody,
                        recommendedResponseBody = similarResponse.body
                    )
                }
            }
        }
    }

    /**
     * For the family "Woody Spicy", this gives the gid "woody-spicy" and the image
     * "woody-spicy.png". It is null when the detail or its family is null.
     */
    fun buildFamilyScent(detail: FragranceDetail?): FragranceFinderScent? =
        detail?.family?.let { family ->
            val slug = family.toSlug()
            FragranceFinderScent(
                gid = slug,
                title = family,
                image = toImageUrl("$slug.png", "FragranceFinderFamilies"),
                type = FragranceFinderScent.Type.FAMILY
            )
        }

    /**
     * Note images use the default base key of toImageUrl.
     */
    fun buildNotesList(detail: FragranceDetail?): List<FragranceFinderScent>? =
        detail?.dominantConsolidatedIngredientsImages?.map { img ->
            FragranceFinderScent(
                gid = img.name.toSlug(),
                title = img.name,
                image = toImageUrl(img.image),
                type = FragranceFinderScent.Type.NOTES
            )
        }

    /**
     * For example, "Bois Épicé" becomes "Bois-Épicé", then "Bois-Epice", then "bois-epice".
     */
    fun CharSequence.toSlug(): String =
        toString().replace(" ", "-")
            .stripDiacritics()
            .lowercase()

    private fun toImageUrl(value: CharSequence, baseUrl: String = "FragranceFinderFOTWIconImageBaseURL"): String =
        UrlResolver.resolveUrl(value.toString(), baseUrl, false)

    /**
     * This builds state from an already loaded detail without a request. The flags for progress,
     * errors and showing the section keep their false defaults.
     */
    fun buildUiState(
        detailResponseBody: FragranceDetail,
        similarFragrances: List<FragranceFinderScent>? = null,
        recommendedResponseBody: List<FragranceDetail>? = null
    ): FragranceFinderUIState {
        val family = buildFamilyScent(detailResponseBody)
        val notesList = buildNotesList(detailResponseBody)
        return FragranceFinderUIState(
            family = family,
            notesList = notesList,
            similarScent = similarFragrances,
            detailResponseBody = detailResponseBody,
            recommendedResponseBody = recommendedResponseBody
        )
    }

    // Decomposes accented characters and drops the combining marks
    fun CharSequence.stripDiacritics(): String {
        val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        // NFD splits a letter such as "é" into "e" plus a combining accent, which the regex then
        // removes.
        return Normalizer.normalize(this, Normalizer.Form.NFD).replace(regex, "")
    }
}
