/*
 * Wraps a nullable experience id read from JSON. Equality, hash code and text form all depend on
 * that id alone, and a null id hashes to 0.
 */
package com.gartetra.taggstar.network.model

import com.google.gson.annotations.SerializedName

data class TaggstarExperience(
    @SerializedName("id")
    val id: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaggstarExperience) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "TaggstarExperience(id=$id)"
    }
}
