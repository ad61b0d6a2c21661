/*
 * Holds fixed composable content for the logged-in and guest account screens, each piece created
 * once and kept in an object. Private fields hold the lambdas, and internal read-only properties
 * hand them out by name. The RowScope lambdas suit row-shaped slots such as button contents, while
 * the receiver-less ones suit plain slots such as a dialog's title and text. Nothing here keeps
 * per-call state, and every label is read from string resources when it is composed.
 */
package com.pelnevan.customer.ui.tab.account.menu.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.ui.tab.account.menu.data.AccountUIState

/**
 * Content for the logged-in account screen: one styled action label, plus the confirm, dismiss,
 * title and body texts of a dialog.
 */
internal object `ComposableSingletons$AccountLoggedScreenKt` {
    /**
     * A fixed 17 sp overrides the size from the current text style, while the colour still comes
     * from the theme's colour scheme.
     */
    private var lambda1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.accountLoggedAction),
            color = MaterialTheme.colorScheme.x(),
            fontSize = 17.sp
        )
    }

    /**
     * Confirm and dismiss take a RowScope receiver, which matches row-based button content slots.
     */
    private var lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.accountDialogConfirm))
    }

    private var lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(ResourceIds.accountDialogDismiss))
    }

    /**
     * Title and body take no receiver, which matches plain composable slots.
     */
    private var lambda4: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.accountDialogTitle))
    }

    private var lambda5: @Composable () -> Unit = {
        Text(stringResource(ResourceIds.accountDialogText))
    }

    // Sample content of the logged-in account screen with no-op callbacks
    private var lambda6: @Composable () -> Unit = {
        AccountLoggedScreen(AccountUIState.preview(true), {}, {}, {}, {}, {}, {}, {}, {}, {}, {})
    }

    /**
     * Each getter returns the stored lambda, so repeated reads yield one instance rather than
     * building a new lambda.
     */
    internal final val `lambda-1`: @Composable RowScope.() -> Unit
        internal get() {
            return lambda1
        }


    internal final val `lambda-2`: @Composable RowScope.() -> Unit
        internal get() {
            return lambda2
        }


    internal final val `lambda-3`: @Composable RowScope.() -> Unit
        internal get() {
            return lambda3
        }


    internal final val `lambda-4`: @Composable () -> Unit
        internal get() {
            return lambda4
        }


    internal final val `lambda-5`: @Composable () -> Unit
        internal get() {
            return lambda5
        }
}

/**
 * Content for the guest account screen.
 */
internal object `ComposableSingletons$GuestAccountScreenKt` {
    /**
     * The null content description makes accessibility services treat this icon as decorative.
     */
    private var lambda1: @Composable () -> Unit = {
        Icon(androidx.compose.material.icons.outlined.h.a(Icons.Outlined), null)
    }

    // Sample content of the guest account screen with no-op callbacks
    private var lambda2: @Composable () -> Unit = {
        GuestAccountScreen(false, listWrapper(listOf(EUserFeature.DELIVERY, EUserFeature.BRAND, EUserFeature.EXTRAS, EUserFeature.BIRTHDAY, EUserFeature.OFFERS)), {}, {}, {}, {}, {}, {})
    }

    internal final val `lambda-1`: @Composable () -> Unit
        internal get() {
            return lambda1
        }
}
