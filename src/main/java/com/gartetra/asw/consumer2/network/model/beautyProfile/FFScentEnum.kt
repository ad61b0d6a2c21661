/*
 * Lists the scent families, with a case-sensitive name lookup that returns null for any string
 * that matches no constant.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class FFScentEnum {
    ambery, aromatic, floral, fresh, woody;

    companion object {
        fun valueOfOrNull(name: String): FFScentEnum? {
            return entries.find { it.name == name }
        }
    }
}
