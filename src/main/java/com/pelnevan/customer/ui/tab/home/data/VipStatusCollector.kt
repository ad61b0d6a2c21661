package com.pelnevan.customer.ui.tab.home.data

import com.pelnevan.customer.common.entities.user.UserVipRewards
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Replaces the whole rewards value on each emission. update keeps concurrent changes to other
 * fields.
 */
internal class VipStatusCollector(private val viewModel: HomeViewModel) : FlowCollector<UserVipRewards> {
    
    override suspend fun emit(value: UserVipRewards) {
        updateVipStatus(value)
    }
    
    private suspend fun updateVipStatus(userVipRewards: UserVipRewards) {
        viewModel.uiState.update { currentState ->
            currentState.copy(
                userVipRewards = userVipRewards
            )
        }
    }
}
