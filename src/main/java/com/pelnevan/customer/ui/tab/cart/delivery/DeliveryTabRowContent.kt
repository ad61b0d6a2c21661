/*
 * Draws one Tab per index from 0 to tabCount - 1, labelled from a string array. A tab is
 * highlighted while the pager's current page equals its index, and a click reports the index and
 * then animates the pager to that page.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import android.content.res.Resources
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.pelnevan.customer.common.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun DeliveryTabRowContent(
    resources: Resources,
    tabCount: Int,
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
    scope: CoroutineScope
) {
    // The array must hold at least tabCount entries, or labels[index] throws out of bounds.
    val labels = resources.getStringArray(R.array.array_title_cart_type)
    for (index in 0 until tabCount) {
        Tab(
            selected = pagerState.currentPage == index,
            onClick = {
                onTabSelected(index)
                scope.launch { pagerState.animateScrollToPage(index) }
            },
            text = { Text(labels[index]) }
        )
    }
}
