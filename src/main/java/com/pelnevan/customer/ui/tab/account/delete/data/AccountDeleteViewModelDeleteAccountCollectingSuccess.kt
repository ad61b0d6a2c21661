/*
 * Builds the success state for deletion, passing an AddressSelected of Unit and true positionally
 * to copy.
 */
package com.pelnevan.customer.ui.tab.account.delete.data

import contract.AccountDeleteState
import state.AddressSelected

internal suspend fun AccountDeleteState.collectingSuccess() =
    copy(
        AddressSelected(
            value = Unit,
        ),
        true,
    )
