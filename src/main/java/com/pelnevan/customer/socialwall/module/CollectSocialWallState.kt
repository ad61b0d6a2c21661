/*
 * Feeds each emission of the device repository's state to a collector bound to this view model.
 */
package com.pelnevan.customer.socialwall.module

internal suspend fun SocialWallViewModel.collectSocialWallState() {
    deviceRepository.state.collect(
        SocialWallStateCollector(this)
    )
}
