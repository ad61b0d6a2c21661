/*
 * Names the banner layout styles, each paired with its lowercase string value.
 */
package com.gartetra.aswgandalf.model

enum class GandalfLayout(val value: String){
    BOXED("boxed"),
    DEFAULT("default"),
    STACKED("stacked"),
    MINI_TILE("mini_tile")
}
