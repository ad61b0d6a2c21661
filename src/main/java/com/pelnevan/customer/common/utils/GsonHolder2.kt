package com.pelnevan.customer.common.utils

import com.google.gson.Gson

/**
 * Holds a single Gson instance.
 */
class GsonHolder2(
    val gson: Gson,
)
