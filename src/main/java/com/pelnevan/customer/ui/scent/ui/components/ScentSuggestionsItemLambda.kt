/*
 * Draws one lazy-list row from the Pair of Product and FragranceDetail at the given index. It
 * reads basket, favourite and selection flags from ScentSelection and the texts from ScentConfig.
 * It binds the favourite and click callbacks to the index and passes all of these to
 * ScentItemCard.Card. A row found visible then reports itself through onItemViewed.
 */
package com.pelnevan.customer.ui.scent.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.e_2
import androidx.compose.runtime.d_2
import callbacks.ClickAtIndex
import callbacks.FavoriteAtIndex
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import composeruntime.Composer
import composeruntime.ComposerDefaults
import scentstate.ScentConfig
import scentstate.ScentSelection
import uikit.ScentItemCard
import uiutil.ListVisibility
import uiutil.ProductKeys

class ScentSuggestionsItemLambda(
    private val items: List<*>,
    private val selection: ScentSelection,
    private val config: ScentConfig,
    private val onFavorite: Function3<*, *, *, *>,
    private val onClick: Function2<*, *, *>,
    private val listState: e_2,
    private val onItemViewed: (Product, Int) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        columnScope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int,
    ) {
        val composerImpl = composer as d_2
        // Mark which of the scope and index parameters changed since the last composition
        var dirty = flags
        // A zero field in flags means the state is not yet known, so it is computed here: 4 or 2
        // for the scope bits, and 32 or 16 for the index bits.
        if ((flags and 6) == 0) {
            dirty = (if (composerImpl.f(columnScope)) 4 else 2) or flags
        }
        if ((flags and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(index)) 32 else 16)
        }
        // 0x93 masks bits 1, 2, 16 and 128. The value 146 means bits 2, 16 and 128 are set and bit
        // 1 is clear. If B() also holds, the row returns early, which skips both the card and the
        // visibility report.
        if ((dirty and 0x93) == 146 && composerImpl.B()) {
            composerImpl.O()
            return
        }
        // Each element must be a Pair; a non-Pair element or an index outside items throws here.
        val item = items[index] as Pair<Product, FragranceDetail>
        composerImpl.U(-354985945)
        val product = item.first
        val mlProduct = item.second
        val allSelected = ProductKeys.key(product) in selection.selectedProducts
        val isInBasket = ProductKeys.key(product) in selection.basketProducts
        val isFavorite = ProductKeys.key(product) in selection.favoriteProducts
        val title = config.title
        val subtitle = config.subtitle
        val footer = config.footer
        composerImpl.U(-427071591)
        // For example, index bits of 32 give 0x20 xor 0x30 = 16, which is not above 32. The
        // d(index) call is then skipped, but (dirty and 0x30) == 32 still forces both callbacks to
        // be rebuilt.
        val indexBits = (dirty and 0x70) xor 0x30
        val favoriteChanged = composerImpl.f(onFavorite) or (indexBits > 32 && composerImpl.d(index) || (dirty and 0x30) == 32)
        var favoriteCallback = composerImpl.K()
        val empty = ComposerDefaults.Empty
        // A new index-bound callback replaces the stored one when onFavorite or the index differs,
        // or when the Empty marker shows nothing was stored yet.
        if (favoriteChanged || favoriteCallback === empty) {
            favoriteCallback = FavoriteAtIndex(onFavorite, index, 1)
            composerImpl.e0(favoriteCallback)
        }
        val onFavoriteAtIndex = favoriteCallback as Function2<Product, Int, Unit>
        composerImpl.p(false)
        composerImpl.U(-427069270)
        val clickChanged = composerImpl.f(onClick) or (indexBits > 32 && composerImpl.d(index) || (dirty and 0x30) == 32)
        var clickCallback = composerImpl.K()
        if (clickChanged || clickCallback === empty) {
            clickCallback = ClickAtIndex(onClick, index, 1)
            composerImpl.e0(clickCallback)
        }
        val onClickAtIndex = clickCallback as Function1<Product, Unit>
        composerImpl.p(false)
        // The expression index == 0 is true for the first row only.
        ScentItemCard.Card(null,
            product,
            mlProduct,
            isInBasket,
            isFavorite,
            allSelected,
            title,
            subtitle,
            footer,
            index == 0,
            false,
            onFavoriteAtIndex,
            onClickAtIndex,
            null,
            composerImpl,
            0,
            3078,
            1,
        )
        // This runs on every composition that finds the row visible, so onItemViewed can receive
        // the same product and index more than once.
        if (ListVisibility.isItemVisible(listState, index)) {
            onItemViewed(product, index)
        }
        composerImpl.p(false)
    }
}
