/*
 * Holds three composable lambdas, each created once with its own fixed integer key and kept for
 * reuse rather than rebuilt on every recomposition. Every body runs the same sequence: a skip test
 * on the changed bits and the composer's skipping state, an optional trace start, one UI call,
 * then the matching trace end. lambda_1 runs inside a LazyItemScope and draws a section header
 * whose text comes from the Context in LocalContext. lambda_2 and lambda_3 both render
 * CartEGiftCardsScreen with empty callbacks and differ only in how their UI state is built.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext

import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionHeaderWithContent
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.ui.tab.cart.giftcards.data.CartEGiftCardsUIState

// Singleton composable lambdas used by CartGiftECardsScreen.kt (header item and the two previews).
@OptIn(InternalComposeApi::class)
object `ComposableSingletons$CartGiftECardsScreenKt` {
    /**
     * Takes a LazyItemScope, so it runs as an item of a lazy list, but the body never uses the
     * scope itself.
     */
    var lambda_1 = composableLambdaInstance(
        -504056236,
        false,
        fun(scope: LazyItemScope, composer: Composer, changed: Int) {
            // The body is skipped only when the changed bits masked with 0x51 equal 0x10 and the
            // composer reports it can skip; skipToGroupEnd then keeps the content emitted last
            // time instead of drawing it again.
            if (changed and 0x51 == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // isTraceInProgress guards both the start and the end, so nothing is traced when
                // tracing is off; the two calls must stay paired around the content or the trace
                // sections will not match.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -504056236,
                        changed,
                        -1,
                        "com.pelnevan.customer.ui.tab.cart.giftcards.ui.ComposableSingletons\$CartGiftECardsScreenKt.lambda-1.<anonymous> (CartGiftECardsScreen.kt:136)"
                    )
                }
                // The header text is looked up at composition time through the Context read from
                // LocalContext, so it follows that Context's resources; the remaining arguments
                // are passed by position, with null in the second slot.
                SectionHeaderWithContent(
                    text = composer.consume(LocalContext).getString(
                        ResourceIds.cardtxt_header_gift_cards_owned
                    ), null, composer, 0, 2
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )

    @JvmField
    var lambda_2 = composableLambdaInstance(
        -569757789,
        false,
        fun(composer: Composer, changed: Int) {
            // Same skip rule as lambda_1, but with mask 0xb and expected value 2 in place of 0x51
            // and 0x10.
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -569757789,
                        changed,
                        -1,
                        "com.pelnevan.customer.ui.tab.cart.giftcards.ui.ComposableSingletons\$CartGiftECardsScreenKt.lambda-2.<anonymous> (CartGiftECardsScreen.kt:187)"
                    )
                }
                // Every callback is an empty function, so navigation, reload, form and gift card
                // actions do nothing here.
                CartEGiftCardsScreen(
                    uiState = CartEGiftCardsUIState.create(
                        composer.consume(LocalContext)
                    ),
                    navigationAction = fun() {},
                    onFormAction = fun(it: FormAction) {},
                    reloadAction = fun() {},
                    onGiftCardAddRequest = fun() {},
                    onGiftCardBalanceRequest = fun(it: GiftCardTransaction) {},
                    onUnlinkPressed = fun(it: String) {},
                    onBuyEGiftCardClick = fun() {},
                    infoAction = fun() {},
                    composer = composer,
                    dataIndex = 115043768
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )

    @JvmField
    var lambda_3 = composableLambdaInstance(
        -1948183817,
        false,
        fun(composer: Composer, changed: Int) {
            if (changed and 0xb == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1948183817,
                        changed,
                        -1,
                        "com.pelnevan.customer.ui.tab.cart.giftcards.ui.ComposableSingletons\$CartGiftECardsScreenKt.lambda-3.<anonymous> (CartGiftECardsScreen.kt:205)"
                    )
                }
                // The only difference from lambda_2 is that emptyList() is passed to
                // CartEGiftCardsUIState.create along with the Context.
                CartEGiftCardsScreen(
                    uiState = CartEGiftCardsUIState.create(
                        composer.consume(LocalContext),
                        emptyList()
                    ),
                    navigationAction = fun() {},
                    onFormAction = fun(it: FormAction) {},
                    reloadAction = fun() {},
                    onGiftCardAddRequest = fun() {},
                    onGiftCardBalanceRequest = fun(it: GiftCardTransaction) {},
                    onUnlinkPressed = fun(it: String) {},
                    onBuyEGiftCardClick = fun() {},
                    infoAction = fun() {},
                    composer = composer,
                    dataIndex = 115043768
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    )
}
