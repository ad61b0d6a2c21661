/*
 * Renders one delivery-mode row of a lazy list from its index. The mode is matched against the
 * cart's current mode, and only the matching row gets the delivery window. A stored LambdaGroup of
 * the two handlers, rebuilt when either changes, is passed to DeliveryModeItems.deliveryModeItem.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.delivery.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import deliveryitems.DeliveryModeItems
import deliverystate.CartDeliveryState
import lambdas.LambdaGroup

class CartDeliveryHomeItemsDefault4(
    val modes: List<DeliveryMode>,
    val state: CartDeliveryState,
    val onSelect: Function1<Any?, Any?>,
    val onClick: Function1<Any?, Any?>
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as LazyItemScope
        val p2 = (p2 as Number).toInt()
        val p3 = p3 as d_2
        val p4 = (p4 as Number).toInt()
        // Mark which of the scope and index arguments changed since the last composition.
        var i = p4
        // When the low two bits are clear, p3.f(p1) sets 4 or 2; p4 = 0 with a true result gives i
        // = 4.
        if ((p4 and 6) == 0) {
            i = p4 or (if (p3.f(p1)) 4 else 2)
        }
        // In the same way, bit 0x20 or 0x10 comes from p3.d(p2).
        if ((i and 0x30) == 0) {
            i = i or (if (p3.d(p2)) 0x20 else 0x10)
        }

        // Masking with 0x93 gives 0x92 only when bits 0x80, 0x10 and 0x02 are set and 0x01 is
        // clear, as for i = 0x92.
        if ((i and 0x93) == 0x92 && p3.B()) {
            p3.O()
        } else {
            val mode = this@CartDeliveryHomeItemsDefault4.modes[p2]
            p3.U(-1837883934)

            // If the cart has no delivery mode, only a mode whose code is also null counts as
            // selected.
            val selected = mode.code == this@CartDeliveryHomeItemsDefault4.state.cart.deliveryMode?.code
            val deliveryWindow = if (selected) {
                this@CartDeliveryHomeItemsDefault4.state.deliveryWindow
            } else {
                null
            }

            // Remembered callback, rebuilt only when one of the captured callbacks changes.
            p3.U(-474916237)
            // Plain or evaluates both checks, so each handler goes through p3.f every time.
            val changed = p3.f(this@CartDeliveryHomeItemsDefault4.onSelect) or
                p3.f(this@CartDeliveryHomeItemsDefault4.onClick)
            var remembered = p3.K()
            if (changed || remembered === Composer.Empty) {
                remembered = LambdaGroup(
                    9,
                    this@CartDeliveryHomeItemsDefault4.onSelect,
                    this@CartDeliveryHomeItemsDefault4.onClick
                )
                p3.e0(remembered)
            }
            val onSelectDeliveryHours = remembered as Function2<*, *, *>
            p3.p(false)

            DeliveryModeItems.deliveryModeItem(
                selected,
                mode,
                deliveryWindow,
                onSelectDeliveryHours,
                p3,
                0
            )
            p3.p(false)
        }
        return Unit
    }
}
