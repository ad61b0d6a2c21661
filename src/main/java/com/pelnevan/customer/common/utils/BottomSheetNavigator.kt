/*
 * Hides the bottom sheet through the registered state holder navigator, if one is present.
 */
package com.pelnevan.customer.common.utils

import androidx.navigation.NavController

fun NavController.hideBottomSheet() {
    ((navigatorProvider.navigators["BottomSheetStateHolderNavigator"] as? BottomSheetStateHolderNavigator))?.hide()
}
