package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName

/**
 * The access token token.php returns. It is kept in SharedPreferences as this class's JSON, so
 * expires is an absolute time (epoch seconds) rather than a lifetime.
 */
data class Token(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("expires")
    val expires: Long?,
) {
    /**
     * A token without an expiry time counts as expired, so it is fetched again.
     */
    val isExpired: Boolean
        get() = expires == null || expires * 1000 <= System.currentTimeMillis()
}
