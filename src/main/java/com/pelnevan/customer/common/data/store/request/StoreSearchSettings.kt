/*
 * Carries an immutable page size and radius for store searches.
 */
package com.pelnevan.customer.common.data.store.request

import androidx.annotation.Keep

@Keep
class StoreSearchSettings(val pageSize: Int, val radius: Double)
