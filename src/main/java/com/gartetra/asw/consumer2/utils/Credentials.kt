package com.gartetra.asw.consumer2.utils

import com.google.gson.annotations.SerializedName

/**
 * The user's login, kept AES-encrypted as JSON by CredentialsStore.
 */
data class Credentials(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?
)

/**
 * The older stored form of Credentials: a = username, b = password.
 */
data class MinifiedCredentials(
    @SerializedName("a") val a: String?,
    @SerializedName("b") val b: String?
)
