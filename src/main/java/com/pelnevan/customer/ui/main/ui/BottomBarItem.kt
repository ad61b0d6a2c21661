package com.pelnevan.customer.ui.main.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One tab of the bottom bar (MainTabs.tabs): its icon, its label and the route it opens.
 */
data class BottomBarItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val route: String,
)
