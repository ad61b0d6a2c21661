/*
 * Tells a fetch how to use the cache. CACHED reuses an entry younger than expires milliseconds
 * (default 300000, five minutes), while REFRESH always goes to the remote source. Equality
 * compares both fields.
 */
package com.gartetra.aswgandalf.repository

class CachePolicy(val type: Type = Type.CACHED, val expires: Long = 300000L) {

    enum class Type {
        CACHED,
        REFRESH
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachePolicy) return false

        if (type != other.type) return false
        if (expires != other.expires) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + expires.hashCode()
        return result
    }

    override fun toString(): String {
        return "CachePolicy(type=$type, expires=$expires)"
    }


}
