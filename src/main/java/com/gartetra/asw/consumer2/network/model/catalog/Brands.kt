/*
 * Wraps a non-null list of MasterBrand entries; unlike its neighbours it isn't Parcelable.
 */
package com.gartetra.asw.consumer2.network.model.catalog

import com.gartetra.asw.consumer2.network.model.product.MasterBrand

data class Brands(
        val brands: List<MasterBrand>
)
