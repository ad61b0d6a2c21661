/*
 * Turns a thrown error into a failure value stored as the deletion state.
 */
package com.pelnevan.customer.ui.tab.account.delete.data

import contract.AccountDeleteState
import state.toFailure

internal suspend fun AccountDeleteState.collectingError(it: Throwable) =
    copy(deleteAccountState = it.toFailure())
