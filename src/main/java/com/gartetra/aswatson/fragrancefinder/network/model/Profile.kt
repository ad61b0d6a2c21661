/*
 * Gson builds the whole profile in one pass, nesting the group, bite, family and note lists and
 * two description objects under the keys given.
 */
package com.gartetra.aswatson.fragrancefinder.network.model

import com.google.gson.annotations.SerializedName as b

/**
 * Each list keeps the order of its JSON array.
 */
data class Profile(
    @b("FamilyGroup")
    val familyGroup: List<DiscoveryGroup>,
    @b("FamilyGroupBite")
    val familyGroupBite: List<FamilyGroupBite>,
    @b("FamilyGroupProfile")
    val familyGroupProfile: ProfileData,
    @b("Family")
    val family: List<DiscoveryFamily>,
    @b("FamilyProfile")
    val familyProfile: ProfileData,
    @b("DominantConsolidatedIngredients")
    val dominantConsolidatedIngredients: List<DiscoveryNote>,
)
