/*
 * Identifies a source by a numeric ID, a key string and a host name.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as b

data class Source(
    @b("ID")
    val id: Int,
    @b("Key")
    val key: String,
    @b("Host")
    val host: String
)
