/*
 * Holds reusable composable lambdas in two nested objects, one per facet-list screen, each kept in
 * a mutable property. The first object provides an icon, a spacer item and a FacetList built from
 * FiltersUiState.sample with empty callbacks. The second provides an icon and a FacetValueList for
 * one facet of that sample, which lambda_3 wraps in a Surface.
 */
package com.pelnevan.customer.ui.tab.products.plp.filter.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.h
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.ui.tab.products.plp.filter.data.FiltersUiState

object ComposableSingletons {

    // region ---------- FiltersFacetList.kt ----------
    internal object FiltersFacetListKt {
        var lambda_1: @Composable () -> Unit = {
            Icon(
                imageVector = h.a(Icons.Rounded),
                contentDescription = ""
            )
        }

        /**
         * Adds a lazy-list item whose height is 16dp more than CtaButtons.largeButtonHeight; for
         * example, 64dp if that height is 48dp.
         */
        var lambda_2: @Composable LazyItemScope.() -> Unit = {
            Spacer(
                modifier = Modifier.i(16.dp + CtaButtons.largeButtonHeight)
            )
        }

        /**
         * All five callbacks do nothing, and only the second one takes a parameter.
         */
        var lambda_3: @Composable () -> Unit = {
            FacetList(
                FiltersUiState.sample,
                { },
                { _ -> },
                { },
                { },
                { }
            )
        }
    }
    // endregion

    // region ---------- FiltersFacetValueList.kt ----------
    internal object FiltersFacetValueListKt {
        var lambda_1: @Composable () -> Unit = {
            Icon(
                imageVector = h.a(Icons.Rounded),
                contentDescription = ""
            )
        }

        /**
         * The !! throws a NullPointerException if the selected facet's code is null.
         */
        var lambda_2: @Composable () -> Unit = {
            FacetValueList(
                FiltersUiState.sample.facets.l0().code!!,
                FiltersUiState.sample,
                { },
                { },
                { }
            )
        }

        /**
         * lambda_2 is read each time this lambda runs, so reassigning lambda_2 changes what this
         * Surface shows.
         */
        var lambda_3: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.f(),
                content = lambda_2
            )
        }
    }
    // endregion
}
