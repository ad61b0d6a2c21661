/*
 * Gson model whose mutable config map ConfigReader reads and replaces when merging.
 */
package com.gartetra.common.config.network

import com.google.gson.annotations.SerializedName

public data class ConfigResponse(
    @SerializedName("config") var config: HashMap<String, Any>
)
