/*
 * Holds two icon composables as fixed lambda values, so the same lambda instances are reused
 * rather than created anew each time.
 */
package com.pelnevan.customer.ui.tab.account.wishlist.ui.composable

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.pelnevan.customer.common.R

// Icon content lambdas used by the wishlist item.
internal object ComposableSingletons {
    /**
     * Both icons draw on resources from the common module's R class.
     */
    val primaryIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.ic_wishlist_primary), contentDescription = "")
    }

    val secondaryIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.ic_wishlist_secondary), contentDescription = "")
    }
}
