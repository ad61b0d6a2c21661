/*
 * Decides which user features the app offers from the current locale in the config repository, and
 * keeps a one-time tutorial flag in DataStore preferences. collectFeatures recomputes the list on
 * each locale emission, while needTutorial reads the flag and clears it once it has returned true.
 */
package com.pelnevan.customer.common.data.user

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.entities.user.EUserFeature
import com.pelnevan.customer.common.entities.user.EUserFeature.BIRTHDAY
import com.pelnevan.customer.common.entities.user.EUserFeature.BRAND
import com.pelnevan.customer.common.entities.user.EUserFeature.DELIVERY
import com.pelnevan.customer.common.entities.user.EUserFeature.EXTRAS
import com.pelnevan.customer.common.entities.user.EUserFeature.OFFERS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class UserFeaturesRepository(
    private val configRepository: ConfigRepository,
    private val dataStore: DataStore<Preferences>
) {
    fun collectFeatures(): Flow<List<EUserFeature>> {
        // The emitted locale is ignored, and getAvailableFeatures reads configRepository.locale
        // again when each emission arrives.
        return configRepository.localeFlow.map { getAvailableFeatures() }
    }

    fun getAvailableFeatures(): List<EUserFeature> {
        // A null locale becomes an empty code and gets the default list, so only en_IE leaves out
        // DELIVERY.
        return when (configRepository.locale?.code ?: "") {
            "en_IE" -> {
                listOf(BRAND, EXTRAS, BIRTHDAY, OFFERS)
            }

            else -> {
                listOf(DELIVERY, BRAND, EXTRAS, BIRTHDAY, OFFERS)
            }
        }
    }

    suspend fun needTutorial(): Boolean {
        // A missing key or no emitted data counts as true, so the first call returns true and
        // stores false, and later calls return false.
        val needTutorial = dataStore.data.firstOrNull()?.get(TUTORIAL_KEY) ?: true
        if (needTutorial) {
            dataStore.edit {
                it[TUTORIAL_KEY] = false
            }
        }
        return needTutorial
    }

    companion object {
        private val TUTORIAL_KEY = booleanPreferencesKey("user_feature_tutorial")
    }
}
