/*
 * Immutable tutorial screen state: two guest-login flags, plus features and country, which start
 * empty and null until later copies replace them.
 */
package com.pelnevan.customer.reception.ui.tutorial.data

import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper

data class TutorialUIState(
    val guestLogin: Boolean,
    val guestLoginConfirmation: Boolean,
    val features: FeatureList = emptyListWrapper(),
    val country: String? = null
) {
    companion object
}
