/*
 * Lists the skin concern values an OSASkinConcern carries. That wrapper marks them as multi.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

enum class OSASkinConcernEnum {
    crows_feet,
    dull_tired,
    redness,
    visible_pores,
    puffy_eyes,
    dark_circles,
    eyebags,
    wrinkles,
    sagging_skin,
    acne,
    eczema,
    rocasea,
    cuperose,
    hyperpigmentation
}
