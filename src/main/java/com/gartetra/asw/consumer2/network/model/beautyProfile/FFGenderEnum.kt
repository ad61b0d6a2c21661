/*
 * Lists the gender options, with a case-sensitive name lookup that returns null for any string
 * that matches no constant.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class FFGenderEnum {
    feminine,
    masculine,
    unisex;

    companion object {
        fun valueOfOrNull(name: String): FFGenderEnum? {
            return entries.find { it.name == name }
        }
    }
}
