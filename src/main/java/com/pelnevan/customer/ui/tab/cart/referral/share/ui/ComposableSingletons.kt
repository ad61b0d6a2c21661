/*
 * Keeps composable lambdas as single shared instances so they are not recreated: an icon, a
 * ReferralShareSheet built with default state and empty callbacks, and a preview wrapping that
 * sheet in SheetPreview.
 */
package com.pelnevan.customer.ui.tab.cart.referral.share.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.e
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.pelnevan.customer.common.ui.composables.preview.SheetPreview
import com.pelnevan.customer.ui.tab.cart.referral.share.data.ReferralShareUIState

internal object ComposableSingletons {
    internal object ReferralShareSheetKt {
        internal val `lambda-1`: @Composable () -> Unit = {
            Icon(
                e.a(Icons.Rounded),
                contentDescription = null
            )
        }

        /**
         * The two empty lambdas fill the sheet's callback parameters, so interactions in the
         * preview do nothing.
         */
        internal val `lambda-2`: @Composable () -> Unit = {
            ReferralShareSheet(
                ReferralShareUIState.defaultState(),
                {},
                {}
            )
        }

        /**
         * The lambda-2 reference is read only when this lambda runs, after the object has been
         * initialized.
         */
        internal val `lambda-3`: @Composable () -> Unit = {
            SheetPreview(
                ComposableSingletons.ReferralShareSheetKt.`lambda-2`
            )
        }
    }
}
