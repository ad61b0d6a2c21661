/*
 * Draws one row of a lazy list as a product card, acting as the item-content lambda that receives
 * the list scope, row index, composer and an int. The index picks an entry of itemsList, which
 * selects the recommended style and is bound into the info and book-now callbacks, while the other
 * four callbacks pass through unchanged.
 */
package com.pelnevan.customer.ui.personalise.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.gartetra.asw.consumer2.network.model.product.Product
import components.ProductCard
import state.PersonaliseState

@Suppress("DuplicatedCode", "Indentation")
@OptIn(InternalComposeApi::class)
internal class PersonaliseHomeItemContent(
    private val itemsList: List<Int>,
    private val uiState: PersonaliseState,
    private val product: Product,
    private val onPrimaryClick: (Int) -> Unit,
    private val onSecondaryClick: (Int) -> Unit,
    private val onTertiaryClick: (Int) -> Unit,
    private val onQuaternaryClick: (String) -> Unit,
    private val onQuinaryClick: (String) -> Unit,
    private val onSenaryClick: (String) -> Unit,
): (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, index: Int, composer: Composer, p3: Int) {

        // Throws IndexOutOfBoundsException if index is outside itemsList; index 3 is odd and gets
        // N10 as background, index 4 gets N0.
        val currentItem = itemsList[index]
        // Rows alternate between two theme colours
        val bgColor = if (index % 2 == 1) composer.consume(j_2.a).N10 else composer.consume(j_2.a).N0

        // The recommended style is null whenever uiState.recommendedStyles is null. Each bound
        // lambda is rebuilt only when its callback or currentItem changes; the non-short-circuit
        // or runs both changed calls every time, so the composer records both values.
        ProductCard(
            product = product,
            currentStyle = uiState.hasCurrentStyle,
            quesLeftForRecommend = uiState.quesLeftForRecommend,
            recommendedStyle = uiState.recommendedStyles?.get(currentItem),
            backgroundModifier = Modifier.background(
                color = bgColor,
                shape = RectangleShape
            ),
            onInfoClick = composer.cache(composer.changed(onPrimaryClick) or composer.changed(currentItem)) {
                { onPrimaryClick(currentItem) }
            },
            onBookNowClick = composer.cache(composer.changed(onSecondaryClick) or composer.changed(currentItem)) {
                { onSecondaryClick(currentItem) }
            },
            onViewClick = onTertiaryClick,
            onSendClick = onQuaternaryClick,
            shareProduct = onQuinaryClick,
            checkStoreAvailability = onSenaryClick
        )
    }
}
