/*
 * Pairs an experiment id with a group name read from JSON. Two instances are equal only when both
 * the id and the group match.
 */
package com.gartetra.taggstar.network.model

import com.google.gson.annotations.SerializedName

data class TaggstarExperiment (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("group")
    val group: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaggstarExperiment) return false
        if (id != other.id) return false
        if (group != other.group) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0. The hash is 31 times the id hash plus the group hash, so
        // objects that are equal always get equal hashes.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (group?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaggstarExperiment(id=$id, group=$group)"
    }
}
