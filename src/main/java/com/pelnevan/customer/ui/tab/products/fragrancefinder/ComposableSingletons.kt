/*
 * Keeps the fragrance finder's composable lambdas as fixed values on one object, so each use gets
 * the same function instance. One lambda draws a spinner for the loading state inside an animated
 * visibility block. The other calls FragranceFinder with a hard-coded state: a selected family,
 * three notes and three selected notes, all using one image address. That call also passes a title
 * that returns an empty string and a params handler that does nothing. The preview lambda reads
 * those two private helpers only when it runs, after the object is set up, so their declaration
 * below it does not matter.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.ui.navigation.ProductsDestinations

/**
 * Shared composable lambdas used by the [FragranceFinder] components.
 */
internal object ComposableSingletons {

  /**
   * Groups the lambdas under the FragranceFinder name; previewLambda is a var exposed as a plain
   * JVM field, so other code can replace it.
   */
  internal object FragranceFinderKt {

    /**
     * Loading indicator shown inside an animated visibility block: a full-width,
     * 150dp high box with a centered circular progress indicator.
     */
    val loadingIndicatorLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
      Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.height(150.dp).fillMaxWidth(),
      ) {
        // Given no progress value, this Material indicator spins without end instead of showing a
        // fraction.
        CircularProgressIndicator()
      }
    }

    /** Renders [FragranceFinder] with sample data. */
    @JvmField
    var previewLambda: @Composable () -> Unit = {
      val exampleSelected: FragranceFinderScent = FragranceFinderScent(
        "grape-fruit",
        "Aromatic Foug\u00e8re",
        "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
      )
      FragranceFinder(
        previewTitle,
        FragranceFinderUIState(
          false,
          selectedFamily = exampleSelected,
          notes = listOf(
            FragranceFinderScent(
              "Begamot",
              "Ambergris",
              "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
            ),
            FragranceFinderScent(
              "Begamot",
              "Begamot",
              "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
            ),
            FragranceFinderScent(
              "Begamot",
              "Vanilla",
              "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
            ),
          ),
          selectedNotes = listOf(
            FragranceFinderScent(
              "Begamot",
              "Vanilla",
              "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
            ),
            FragranceFinderScent(
              "Begamot",
              "Vanilla",
              "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
            ),
            FragranceFinderScent(
              "Begamot",
              "Vanilla",
              "https://images.example/mobile/fragrance-finder/families/aromatic-fougere.png",
            ),
          ),
        ),
        previewOnParams,
      )
    }

    /** No-op params handler for the sample content. */
    private val previewOnParams: (ProductsDestinations.FragranceFinder.Params) -> Unit = {}

    /** Empty title for the sample content. */
    private val previewTitle: () -> String = { "" }
  }
}
