/*
 * Holds a banner's image address, link target and headline, any of which may be null.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

data class BannerData(
    val imageUrl: String?,
    val urlLink: String?,
    val headline : String?
)
