/*
 * Lists the wall's navigation destinations; each constant's name serves as its route string.
 */
package com.gartetra.socialwall.ui.nav

internal enum class SWDestinations {
    /**
     * Renaming a constant changes its route.
     */
    SOCIAL_WALL, SOCIAL_WALL_DIALOG
}
