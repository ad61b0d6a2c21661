/*
 * On a variant click, looks up the variant by its uid via getVariant.
 */
package com.gartetra.storeplus.ui.screen.pip

internal suspend fun StorePlusPIPScreenViewModel.variantClickAction(
    variantUid: String,
) = getVariant(variantUid)
