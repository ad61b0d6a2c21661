/*
 * Lists the intensity levels, with a case-sensitive name lookup that returns null for any string
 * that matches no constant.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class FFIntensityEnum {
    gentle, intense, moderate;

    companion object {
        fun valueOfOrNull(name: String): FFIntensityEnum? {
            return entries.find { it.name == name }
        }
    }
}
