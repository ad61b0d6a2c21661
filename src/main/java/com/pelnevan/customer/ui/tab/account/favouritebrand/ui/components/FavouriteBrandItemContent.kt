/*
 * Draws one cell of a favourite-brand lazy list from the item at the given index. First invoke
 * folds changed into dirty and may skip all work. Otherwise it builds a sized, padded, bordered
 * and clipped modifier, remembers a click lambda tied to the item and callback, and emits a box
 * node. Finally it shows the brand's image through RemoteImage.
 */
package com.pelnevan.customer.ui.tab.account.favouritebrand.ui.components

import F0.g_2
import Q0.l
import U1.i_2
import X0.u_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.d_2
import com.pelnevan.customer.R
import favouritebrands.FavouriteBrand
import images.RemoteImage
import m8.A5_2
import m8.B5_2
import n0.f_2

/**
 * One instance serves every cell and shares the list, the enabled flag and the click callback
 * between them.
 */
class FavouriteBrandItemContent(
    private val items: ArrayList<FavouriteBrand>,
    private val enabled: Boolean,
    private val onItemClick: (FavouriteBrand) -> Unit,
) : Function4<LazyItemScope, Int, g_2, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        rawComposer: g_2,
        changed: Int
    ) {
        val composer = rawComposer as d_2
        // When bits 0x6 of changed are clear, 4 or 2 is ORed in depending on composer.f(scope);
        // otherwise changed is kept as it is.
        var dirty = if ((changed and 0x6) == 0) {
            (if (composer.f(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 0x30 get the same treatment for index, using 32 or 16. Example: changed = 0 with
        // both checks false gives dirty = 2 | 16 = 18.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // The cell is skipped only when dirty masked with 0x93 equals 146 and composer.B() is
        // true. With dirty = 18 the mask gives 18, so the cell is drawn.
        if ((dirty and 0x93) == 146 && composer.B()) {
            composer.O()
            return
        }
        // index must lie within items, or IndexOutOfBoundsException is thrown.
        val item = items[index]

        composer.U(-1807407101)
        // Size 150 by 80, padding 8, border width 0.5 and corner radius 2 are the same for every
        // cell.
        val sizeModifier = t_2.p(l.a, 150f, 80f)
        val padding = 8f
        val paddedModifier = c_2.n(padding, 0.0f, 2, sizeModifier)
        val border = B5_2.a(0.5f, u_2.b(0.2f, u_2.b))
        val cornerRadius = 2f
        val shape = f_2.a(cornerRadius)
        val brush = border.b
        val borderedModifier = A5_2.c(paddedModifier, border.a, brush, shape)

        // Click action remembered per callback and item
        composer.U(-1166669884)
        val onItemClick = this.onItemClick
        // A new lambda is built only when the callback or the item changed, or when nothing was
        // stored yet (F0.f_2.a). Otherwise the stored one is reused, so the click action keeps its
        // identity across calls.
        val invalid = composer.f(onItemClick) or composer.f(item)
        var onClick = composer.K()
        if (invalid || onClick === F0.f_2.a) {
            onClick = { onItemClick(item) }
            composer.e0(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val clickAction = onClick as () -> Unit
        composer.p(false)
        // enabled goes to the click wrapper together with clickAction, and the result is clipped
        // with the same corner radius as the border.
        val clippedModifier = com.bumptech.glide.e_2.a(
            androidx.compose.foundation.c_2.k(borderedModifier, null, clickAction, enabled, 6),
            f_2.a(cornerRadius)
        )

        // Box layout node holding the brand image
        val measurePolicy = androidx.compose.foundation.layout.f_2.e(Q0.b.a, false)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materializedModifier = androidx.compose.ui.b.c(composer, clippedModifier)
        val factory = androidx.compose.ui.node.d_2.b
        composer.Y()
        // composer.O decides between l(factory) and h0(). The key hash is written again only when
        // O is true or the stored value differs from compositeKeyHash.
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        androidx.compose.runtime.e_2.o(composer, androidx.compose.ui.node.d_2.g, measurePolicy)
        androidx.compose.runtime.e_2.o(composer, androidx.compose.ui.node.d_2.f, localMap)
        val setCompositeKeyHash = androidx.compose.ui.node.d_2.j
        if (composer.O || composer.K() != compositeKeyHash) {
            i_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.e_2.o(composer, androidx.compose.ui.node.d_2.d, materializedModifier)

        val imageUrl = item.imageUrl
        val contentScale = m1.b.b
        RemoteImage.show(
            imageUrl,
            c_2.l(t_2.c, padding),
            false,
            false,
            R.drawable.bg_card_err,
            null,
            null,
            contentScale,
            null,
            null,
            null,
            null,
            null,
            composer,
            12582960,
            0,
            16236
        )
        composer.p(true)
        composer.p(false)
    }
}
