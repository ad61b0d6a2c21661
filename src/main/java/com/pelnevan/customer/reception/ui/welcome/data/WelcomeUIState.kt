/*
 * Holds the feature list for the welcome screen, empty by default.
 */
package com.pelnevan.customer.reception.ui.welcome.data

import com.pelnevan.customer.common.domain.datatypes.list.FeatureList
import com.pelnevan.customer.common.domain.datatypes.list.emptyListWrapper
import com.pelnevan.customer.common.domain.datatypes.list.listWrapper
import com.pelnevan.customer.common.entities.user.EUserFeature

data class WelcomeUIState(
    val features: FeatureList = emptyListWrapper(),
) {
    companion object {
        /**
         * A fixed preset of five features, separate from the empty list that the no-argument
         * constructor gives; the welcome view model starts from the empty list and fills it from
         * the repository.
         */
        fun defaultState() = WelcomeUIState(
            features = listOf(
                EUserFeature.DELIVERY,
                EUserFeature.BRAND,
                EUserFeature.EXTRAS,
                EUserFeature.BIRTHDAY,
                EUserFeature.OFFERS,
            ).listWrapper()
        )
    }
}
