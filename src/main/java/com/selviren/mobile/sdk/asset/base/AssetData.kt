/*
 * Pairs loaded asset content with a source string; equality and hash cover both fields and treat
 * null as a normal value.
 */
package com.selviren.mobile.sdk.asset.base

internal class AssetData(
    val data: Any?,
    val source: String?
) {
    /**
     * `data` is compared with its own equals, so two instances match only when both the content
     * and the source are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetData) return false

        if (data != other.data) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + (source?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AssetData(data=$data, source=$source)"
    }
}
