/*
 * Groups the FOF skin selections, all nullable, with their API keys; skin concerns is the only
 * list-valued field.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class BeautyProfileFOF(
    val skinConcerns: List<FOFSkinConcern>?,
    val skinTone: FOFSkinTone?,
    val skinType: FOFSkinType?,
) {
    companion object {
        const val FOF_SKIN_CONCERNS_API_KEY = "fof_skinconcerns"
        const val FOF_SKIN_TONE_API_KEY = "fof_skintone"
        const val FOF_SKIN_TYPE_API_KEY = "fof_skintype"
    }
}
