/*
 * Reads the privacy policy path from app config, copies it into the profile dialog state with the
 * next three flags set true, false and false, then reports a save-profile click through dispatch.
 */
package com.pelnevan.customer.fragrancefinder.module

import searchresult.SaveProfileClick
import com.pelnevan.customer.common.entities.configuration.AppConfigKey
import kotlinx.coroutines.flow.update

// com.pelnevan.customer.fragrancefinder.module.FragranceFinderSearchResultViewModel.showSaveProfileDialog()
private suspend fun FragranceFinderSearchResultViewModel.showSaveProfileDialog() {
    var privacyPolicyPath = getPrivacyDialogStateUseCase.getString(AppConfigKey.PrivacyPolicyPath, true)
    profileDialogState.update {
        it.copy(privacyPolicyPath, true, false, false)
    }
    dispatch(SaveProfileClick)
}
