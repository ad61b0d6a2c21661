/*
 * Reads the value two query levels deep, or null if a level is absent.
 */
package com.gartetra.asw.consumer2.network.extension

import com.gartetra.asw.consumer2.network.model.product.Value

inline val Value.nestedQueryValue: String?
    get() = query?.query?.value
