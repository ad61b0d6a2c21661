/*
 * Shows a panel capped at 250dp that displays a centered spinner while alternatives load, then a
 * list with a header and the alternative products. Callers draw the header and each product
 * through the two slot lambdas. Products are matched by default SKU, falling back to code.
 */
package com.gartetra.swogo.ui.alternatives

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.SwogoUseCase
import com.gartetra.swogo.ui.utils.CartAction

@Composable
fun SwogoAlternativesScreen(
    state: SwogoUseCase.AlternativesState,
    action: CartAction.AlternativesClicked,
    itemContent: @Composable LazyItemScope.(Product) -> Unit,
    headerContent: @Composable LazyItemScope.() -> Unit
) {
    // The height cap makes a long list scroll inside the panel instead of stretching the
    // surrounding layout.
    Box(
        modifier = Modifier
            .heightIn(max = 250.dp)
            .fillMaxWidth()
    ) {
        AnimatedVisibility(
            visible = state.isLoading,
            modifier = Modifier.align(Alignment.Center)
        ) {
            CircularProgressIndicator()
        }

        AnimatedVisibility(
            visible = state.isLoading.not(),
            modifier = Modifier.align(Alignment.Center)
        ) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The header is added even when alternatives are null or empty, so it can appear
                // alone.
                item { headerContent() }
                val alternatives = state.alternatives
                if (!alternatives.isNullOrEmpty()) {
                    // The product the action was opened for is not offered as its own alternative
                    val actionProductCode = action.item.product.defaultSkuOrCode()
                    // Example: with defaultSku null and code "A1", any alternative resolving to
                    // "A1" is dropped.
                    val filterProducts = alternatives.filter { it.defaultSkuOrCode() != actionProductCode }
                    items(filterProducts) { alternativeItem ->
                        itemContent(alternativeItem)
                    }
                }
            }
        }
    }
}

/**
 * Code is used only when defaultSku is null.
 */
private fun Product.defaultSkuOrCode() = this.defaultSku ?: this.code
