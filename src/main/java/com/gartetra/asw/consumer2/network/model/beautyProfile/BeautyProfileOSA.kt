/*
 * Holds a beauty profile payload that Gson reads from and writes to JSON. Each property is bound
 * to its JSON key through SerializedName, imported under the alias b, and every key string comes
 * from a constant in the companion object. Questionnaire answers come in as nested OSA types, and
 * the selfie measurements come in as plain integers. All properties are nullable, so a key missing
 * from the JSON leaves its property null rather than failing.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

import com.google.gson.annotations.SerializedName as b

/**
 * The field: use-site target puts each SerializedName on the backing field, which is where Gson
 * reads it; on the constructor parameter Gson would ignore it and fall back to the Kotlin property
 * names.
 */
data class BeautyProfileOSA(
    @field:b(OSA_SKIN_TYPE_API_KEY) val skinType: OSASkinType?,
    @field:b(OSA_SKIN_CONCERNS_API_KEY) val skinConcerns: List<OSASkinConcern>?,
    @field:b(OSA_SKINCARE_ROUTINE_API_KEY) val skinCareRoutine: OSASkinRoutine?,

    @field:b(OSA_SELFIE_OVERALL_API_KEY) val selfieOverall: Int?,
    @field:b(OSA_SELFIE_REDNESS_API_KEY) val selfieRedness: Int?,
    @field:b(OSA_SELFIE_ACNE_API_KEY) val selfieAcne: Int?,
    @field:b(OSA_SELFIE_DARK_CIRCLES_API_KEY) val selfieDarkCircles: Int?,
    @field:b(OSA_SELFIE_EYE_BAGS_API_KEY) val selfieEyeBags: Int?,
    @field:b(OSA_SELFIE_WRINKLES_API_KEY) val selfieWrinkles: Int?,
    @field:b(OSA_SELFIE_PORE_DILATION_API_KEY) val selfiePoreDilation: Int?,
    @field:b(OSA_SELFIE_SKIN_SAGGING_API_KEY) val selfieSkinSagging: Int?,
    @field:b(OSA_SELFIE_SKIN_FIRMNESS_API_KEY) val selfieSkinFirmness: Int?,
    @field:b(OSA_SELFIE_SKIN_SHINE_API_KEY) val selfieSkinShine: Int?,
    @field:b(OSA_SELFIE_DULL_SKIN_API_KEY) val selfieDullSkin: Int?,
    @field:b(OSA_SELFIE_TEXTURE_API_KEY) val selfieTexture: Int?,
    @field:b(OSA_SELFIE_UNEVEN_SKINTONE_API_KEY) val selfieUnevenSkinTone: Int?,
    @field:b(OSA_SELFIE_SMOOTHNESS_API_KEY) val selfieSmoothness: Int?,
    @field:b(OSA_SELFIE_RADIANCE_API_KEY) val selfieRadiance: Int?,
    @field:b(OSA_SELFIE_DARK_SPOTS_API_KEY) val selfieDarkSpots: Int?,
    @field:b(OSA_SELFIE_MELASMA_API_KEY) val selfieMelasma: Int?,
    @field:b(OSA_SELFIE_HYPER_PIGMENTATION_API_KEY) val selfieHyperPigmentation: Int?,
    @field:b(OSA_SELFIE_FRECKLES_API_KEY) val selfieFreckles: Int?
){

    // These are const vals, so they are compile-time constants and can be used as annotation
    // arguments. Gson matches these keys case-sensitively, so each string must match the JSON
    // spelling exactly.
    companion object {
        const val OSA_SKIN_TYPE_API_KEY = "osa_skintype"
        const val OSA_SKIN_CONCERNS_API_KEY = "osa_skinconcerns"
        const val OSA_SKINCARE_ROUTINE_API_KEY = "osa_skincareroutine"
        const val OSA_SELFIE_OVERALL_API_KEY = "osa_selfie_overall"
        const val OSA_SELFIE_REDNESS_API_KEY = "osa_selfie_redness"
        const val OSA_SELFIE_ACNE_API_KEY = "osa_selfie_acne"
        const val OSA_SELFIE_DARK_CIRCLES_API_KEY = "osa_selfie_darkcircles"
        const val OSA_SELFIE_EYE_BAGS_API_KEY =  "osa_selfie_eyebags"
        const val OSA_SELFIE_WRINKLES_API_KEY =  "osa_selfie_wrinkles"
        /**
         * Unlike its neighbours, this key uses a capital D, and it must keep that spelling to
         * match incoming JSON.
         */
        const val OSA_SELFIE_PORE_DILATION_API_KEY =  "osa_selfie_poreDilation"
        const val OSA_SELFIE_SKIN_SAGGING_API_KEY =  "osa_selfie_skinsagging"
        const val OSA_SELFIE_SKIN_FIRMNESS_API_KEY = "osa_selfie_skinfirmness"
        const val OSA_SELFIE_SKIN_SHINE_API_KEY = "osa_selfie_skinshine"
        const val OSA_SELFIE_DULL_SKIN_API_KEY = "osa_selfie_dullskin"
        const val OSA_SELFIE_TEXTURE_API_KEY = "osa_selfie_texture"
        const val OSA_SELFIE_UNEVEN_SKINTONE_API_KEY = "osa_selfie_unevenskintone"
        const val OSA_SELFIE_SMOOTHNESS_API_KEY = "osa_selfie_smoothness"
        const val OSA_SELFIE_RADIANCE_API_KEY = "osa_selfie_radiance"
        const val OSA_SELFIE_DARK_SPOTS_API_KEY = "osa_selfie_darkspots"
        const val OSA_SELFIE_MELASMA_API_KEY = "osa_selfie_melasma"
        const val OSA_SELFIE_HYPER_PIGMENTATION_API_KEY = "osa_selfie_hyperpigmentation"
        const val OSA_SELFIE_FRECKLES_API_KEY = "osa_selfie_freckles"
    }

}
