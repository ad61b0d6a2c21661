/*
 * Holds three composable lambdas as fields of a singleton object, created once so every use shares
 * the same instance. Each is built untracked with its own fixed key. One shows the promo code
 * label text. The other two call CartPromoCode with no-op callbacks, first with one voucher and
 * then with none.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.pelnevan.customer.common.R

internal object ComposableSingletonsCartPromoCode {
    /**
     * JvmField makes this a static field that Java callers read directly; the other two fields go
     * through getters.
     */
    @JvmField
    val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1997889518,
        tracked = false,
        block = {
            Composer: Composer, `$changed`: Int ->
            Text(stringResource(R.string.promo_code_label))
        },
    )

    /**
     * Covers the non-empty case with a single voucher that sets only its code.
     */
    val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1879976280,
        tracked = false,
        block = {
            Composer: Composer, `$changed`: Int ->
            CartPromoCode(
                vouchers = listOf(
                    Voucher(
                        code = "VOUCHER CODE",
                    ),
                ),
                onVoucherAdded = {},
                onVoucherRemoved = {},
                onFriendCode = {},
            )
        },
    )

    /**
     * Covers the case where the vouchers list is empty.
     */
    val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -1082614626,
        tracked = false,
        block = {
            Composer: Composer, `$changed`: Int ->
            CartPromoCode(
                vouchers = listOf(),
                onVoucherAdded = {},
                onVoucherRemoved = {},
                onFriendCode = {},
            )
        },
    )
}
