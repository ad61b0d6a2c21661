/*
 * Saves the given list as the "current" beauty profile. The list is wrapped in
 * BeautyProfileInformation and sent through the controller's api cast to BeautyProfileService.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.beautyProfile.BeautyProfileInformation
import service.BeautyProfileService

suspend fun updateBeautyProfileInformation(
    `$controller`: StoreController,
    informationList: ArrayList<Information>,
) = (`$controller`.api as BeautyProfileService).saveBeautyProfile(
	"current",
	BeautyProfileInformation(informationList),
)
