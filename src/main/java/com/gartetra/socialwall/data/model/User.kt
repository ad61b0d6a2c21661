/*
 * Describes a user by avatar, name and link, while age, origin and gender are nullable.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as b

data class User(
    @b("Avatar")
    val avatar: String,
    @b("Name")
    val name: String,
    @b("Link")
    val link: String,
    @b("Age")
    val age: String?,
    @b("UserOrigin")
    val userOrigin: String?,
    @b("Gender")
    val gender: String?
)
