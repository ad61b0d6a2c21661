/*
 * Holds the two routine levels used by OSASkinRoutine. The leading underscore is part of each
 * constant's name.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class OSASkinRoutineEnum {
    _basic,
    _advanced
}
