/*
 * Resets the deletion state to Idle; dispatch uses it to dismiss errors.
 */
package com.pelnevan.customer.ui.tab.account.delete.data

import contract.AccountDeleteState
import state.Idle

internal suspend fun AccountDeleteState.collectingIdle() =
    copy(deleteAccountState = Idle)
