/*
 * Renders the cart's promo-code section: a single-line text field, an add button, one removable
 * row per voucher passed in, and a tappable referral-code row. The typed text lives only in local
 * remembered state, and the add button hands that text to the caller. The composable keeps no
 * voucher list of its own, so adding or removing only calls back. The rows change only when the
 * caller recomposes it with a new list. PromoCodeItem draws one such row and reports taps on its
 * remove icon.
 */
package com.pelnevan.customer.ui.tab.cart.cart.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import com.gartetra.widget.CustomTextField
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.ui.composables.IconButton
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartButton

@Composable
fun CartPromoCode(
    vouchers: List<Voucher> = listOf(),
    onVoucherAdded: (code: String) -> Unit,
    onVoucherRemoved: (voucher: Voucher) -> Unit,
    onFriendCode: () -> Unit
) {
    // The text survives recomposition but, because plain remember is used rather than
    // rememberSaveable, not a configuration change; it is also not cleared after the add click, so
    // the submitted code stays in the field.
    var promoCodeText by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        CustomTextField(
            value = promoCodeText,
            onValueChange = {
                promoCodeText = it
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
            },
            singleLine = true
        )

        // The button is always enabled, so an empty or blank string can reach onVoucherAdded and
        // any check on the code is left to the caller.
        CartButton(
            text = stringResource(R.string.add),
            modifier = Modifier
                .padding(top = 16.dp),
            enabled = true,
            onClick = {
                onVoucherAdded(promoCodeText)
            }
        )

        // Vouchers are drawn in list order; a voucher with a null code shows an empty code line,
        // and the remove lambda's it is the forEach element, so the whole Voucher object is passed
        // back rather than its code.
        vouchers.forEach {
            PromoCodeItem(
                voucherCode = it.voucherCode ?: "",
                modifier = Modifier.padding(top = 16.dp),
                onRemoveClicked = {
                    onVoucherRemoved(it)
                }
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Clickable is applied before the vertical padding, so the tap area includes the 10dp
        // above and below the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onFriendCode()
                }
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.enter_referral_code),
                modifier = Modifier
                    .weight(1f),
                fontSize = 17.sp,
                fontWeight = FontWeight.W600
            )

            // The null content description keeps this arrow out of accessibility announcements;
            // the text beside it already names the action.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .alpha(0.3f)
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        HorizontalDivider()
    }
}

@Composable
fun PromoCodeItem(
    voucherCode: String,
    onRemoveClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended rather than replaced, so in CartPromoCode each row gets
    // 16dp plus this 8dp, 24dp of space above it.
    Column(
        modifier = modifier.padding(top = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label and code all the width left after the icon, which keeps
            // the remove button at the row's right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.promo_code),
                    fontSize = 13.sp
                )

                Text(
                    text = voucherCode,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W600
                )
            }

            IconButton(
                icon = R.drawable.ic_remove,
                modifier = Modifier.size(size = 22.dp),
                onClick = onRemoveClicked
            )
        }
    }
}
