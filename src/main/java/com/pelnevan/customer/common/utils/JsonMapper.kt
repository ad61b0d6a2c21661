/*
 * Holds one Gson instance so it can be passed around as a single dependency.
 */
package com.pelnevan.customer.common.utils

import com.google.gson.Gson

class JsonMapper(
    val gson: Gson,
)
