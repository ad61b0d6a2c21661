/*
 * Builds the state that marks account deletion as loading, leaving other fields unchanged.
 */
package com.pelnevan.customer.ui.tab.account.delete.data

import contract.AccountDeleteState
import state.ConsentsLoadingState

internal suspend fun AccountDeleteState.collectingLoading() =
    copy(deleteAccountState = ConsentsLoadingState())
