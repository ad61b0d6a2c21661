/*
 * Renders a brand's subcategories as a vertical list of uppercase header buttons, each of which
 * opens and closes its own list of nested entries with a vertical animation. Headers change only
 * their local expanded state. The nested buttons report taps to the caller through onClick.
 */
package com.pelnevan.customer.ui.tab.products.brands.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.aswlegolas.model.component.LGBrandSubcategoriesComponent
import com.pelnevan.customer.ui.tab.products.brands.data.BrandProductAction

/**
 * expanded only seeds each header's first state. The state is remembered without keys, so later
 * changes to this argument don't open or close headers already shown. A null onClick leaves nested
 * taps doing nothing.
 */
@Composable
fun BrandPageSubcategoriesComponent(
    component: LGBrandSubcategoriesComponent,
    onClick: ((BrandProductAction) -> Unit)? = null,
    expanded: Boolean = false,
) {
    Column (modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    ) {
        // A null subcategories list renders an empty column.
        component.subcategories?.forEach {
            // Each header gets one saved state, tied to its position in the loop, so it survives
            // recomposition and configuration changes. If the list is reordered, an open state
            // stays with the position, not the entry.
            val expandedState = rememberSaveable { mutableStateOf(expanded) }
            // A null name shows as an empty label.
            val name = it.name.orEmpty().uppercase()
            BrandPageButton(
                modifier = Modifier.padding(vertical = 8.dp),
                text = name,
                onClick = { expandedState.value = !expandedState.value },
                isActive = expandedState.value
            )

            // Content grows down from the top edge under the header and shrinks back toward it.
            AnimatedVisibility(
                visible = expandedState.value,
                enter = expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top)
            ) {
                Column(Modifier.fillMaxWidth()) {
                    // Only these nested entries emit CategoryClick, carrying the whole
                    // component and the tapped child. Tapping the header above only toggles it.
                    it.subcategories?.forEach {
                        // Inside this loop, it and name shadow the outer ones and refer to the
                        // nested child.
                        val name = it.name.orEmpty().uppercase()
                        BrandPageSubButton(
                            text = name,
                            onClick = {
                                onClick?.invoke(
                                    BrandProductAction.CategoryClick(
                                        component,
                                        it
                                    )
                                )

                            }
                        )
                    }

                }
            }

        }
    }

}
