/*
 * Fetches the beauty profile for the fixed identifier "current" by casting the controller's api to
 * BeautyProfileService.
 */
package com.gartetra.asw.consumer2.network.network.controller

import service.BeautyProfileService

suspend fun getBeautyProfileInformation(
    `$controller`: StoreController,
) = (`$controller`.api as BeautyProfileService).fetchBeautyProfile(
	"current",
)
