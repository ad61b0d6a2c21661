/*
 * Records a failed password change by copying the state with asyncAction set to a failure that
 * carries the error.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.failure

class ChangePasswordFailed(private val error: Throwable){
    operator fun invoke(state: CredentialsChangeUIState): CredentialsChangeUIState = state.copy(asyncAction = failure(error))
}
