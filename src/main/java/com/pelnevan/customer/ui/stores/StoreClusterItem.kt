/*
 * Wraps a store as a marker item for the Google Maps clustering utility, returning the position,
 * title and snippet fixed at construction.
 */
package com.pelnevan.customer.ui.stores

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class StoreClusterItem(
    private val itemPosition: LatLng,
    private val itemTitle: String,
    private val itemSnippet: String,
    val uiStore: StoreItem
) : ClusterItem {

    override fun getPosition(): LatLng = itemPosition

    override fun getTitle(): String = itemTitle

    override fun getSnippet(): String = itemSnippet

    /**
     * Null leaves the marker's stacking order unset.
     */
    override fun getZIndex(): Float? = null
}
