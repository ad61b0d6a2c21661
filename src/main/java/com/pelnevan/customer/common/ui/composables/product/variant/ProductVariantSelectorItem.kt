/*
 * Draws one selectable card for a variant, showing its category name, an optional promotion icon
 * and its formatted price. The border marks selection by comparing the variant option's code with
 * the product's defaultSkuOrCode. A click reports that code through onVariantSelected. Promotion
 * flags are derived from the option's promotion list and cached per option.
 */
package com.pelnevan.customer.common.ui.composables.product.variant

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.VariantMatrix
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.entities.product.isFreeGiftPromotion
import com.pelnevan.customer.common.entities.product.isTryMePromotion

@Composable
fun ProductVariantSelectorItem(
    variantMatrix: VariantMatrix,
    product: Product?,
    onVariantSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The !! asserts that the option is present, so a matrix without a variantOption throws a
    // NullPointerException instead of rendering a card.
    val variantOption = variantMatrix.variantOption!!
    // A null product makes the right side null, so the card counts as selected only when the
    // option code is also null.
    val isSelected = variantOption.code == product?.defaultSkuOrCode

    // A selected card gets a 2dp border in full primary colour, and every other card gets a 1dp
    // border in primary at 20% alpha.
    Box(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(8.dp)
            )
            .sizeIn(minWidth = 144.dp)
            .border(
                width = if (isSelected) 2.dp else 1.dp,
                color = if (isSelected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                },
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(enabled = variantOption.code != null) {
                // The null check repeats the enabled condition, so the callback only ever receives
                // a non-null code and a card with a null code ignores clicks.
                variantOption.code
                    ?.let { code -> onVariantSelected(code) }
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both flags are remembered with variantOption as the key, so the promotion scans
            // rerun only when a different option object arrives; null promotions count as an empty
            // list and give false.
            val hasTryMe = remember(variantOption) {
                variantOption.promotions.orEmpty().any { promotion ->
                    promotion.isTryMePromotion
                }
            }
            val hasFreeGift = remember(variantOption) {
                variantOption.promotions.orEmpty().any { promotion ->
                    promotion.isFreeGiftPromotion
                }
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = variantMatrix.variantValueCategory?.name.orEmpty(),
                    fontWeight = FontWeight.Normal,
                )

                if (hasFreeGift || hasTryMe) {
                    Text(
                        text = " + ",
                        fontWeight = FontWeight.Normal,
                    )

                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = when {
                            // When both promotions apply, the free gift icon wins, and the try-me
                            // icon shows only when there is no free gift promotion.
                            hasFreeGift -> painterResource(DrawableIds.icFreeGift)
                            else -> painterResource(DrawableIds.icTryMe)
                        },
                        contentDescription = null
                    )
                }
            }

            // Missing price data renders as an empty Text rather than removing the line, so the
            // card keeps the same layout below the name.
            Text(
                text = variantOption.priceData?.formattedValue.orEmpty(),
                fontSize = 13.sp
            )
        }
    }
}
