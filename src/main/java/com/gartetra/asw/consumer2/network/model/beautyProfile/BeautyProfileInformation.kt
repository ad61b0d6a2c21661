/*
 * Turns one flat list of named profile attributes into typed, grouped profile sections, one getter
 * per group. Each getter scans the whole list on its own, picks out the names it knows, casts the
 * untyped value to String or Double and builds typed objects from it. The getters share only the
 * read-only list, so they can be called in any order and any number of times. For single-valued
 * fields, a later matching attribute replaces an earlier one. For list-valued fields, every match
 * is appended.
 */
package com.gartetra.asw.consumer2.network.model.beautyProfile

data class BeautyProfileInformation(val attributes: List<BeautyProfile>) {

    /**
     * Splits the comma-separated value so that the first piece becomes the main selection and the
     * rest become extra selections. For example, "a,b,c" gives "a" and ["b","c"]. Split always
     * returns at least one piece, so first() cannot fail: an empty value gives "" and an empty
     * list.
     */
    private fun retrieveBeautyProfileVM(id: String, value: String): BeautyProfileVM {
        val selectableValues = value.split(",")
        return BeautyProfileVM(id, selectableValues.first(), selectableValues.drop(1))
    }

    fun getArmoData(): BeautyProfileArmo? {
        // Uses only the first armo_season attribute and returns null when there is none. valueOf
        // needs the exact enum constant name and throws on any other text.
        return attributes.firstOrNull { it.name == "armo_season" }
            ?.let { BeautyProfileArmo(
                value = ArmoSeason.valueOf((it.value as String)))
            }
    }

    /**
     * Both fields start as null and stay null when no matching attribute exists.
     */
    fun getHCData(): BeautyProfileHC {
        var hcCurrentColor: HCCurrentColor? = null
        var hcChosenColor: HCChosenColor? = null
        // A later attribute with the same name overwrites an earlier one. A null lookup result
        // also overwrites, so an unrecognised later value clears an earlier recognised one.
        attributes.forEach {
            when (it.name) {
                "hc_current_color" -> {
                    val colorEnum = HCCurrentColorEnum.getHCCurrentColorFromValue(it.value as String)
                    hcCurrentColor = colorEnum?.let { HCCurrentColor(it) }
                }
                "hc_chosen_color" -> {
                    val colorEnum = HCChosenColorEnum.getHCChosenColorFromValue(it.value as String)
                    hcChosenColor = colorEnum?.let { HCChosenColor(it) }
                }
            }
        }
        return BeautyProfileHC(currentColor = hcCurrentColor, chosenColor = hcChosenColor)
    }

    /**
     * Collects one entry per vm_cat1 to vm_cat10 attribute, in list order. Repeated names produce
     * repeated entries, and any other name is ignored.
     */
    fun getVMData(): List<BeautyProfileVM> {
        val result = mutableListOf<BeautyProfileVM>()
        attributes.forEach {
            when (it.name) {
                "vm_cat1" -> with(result) {
                    // The id passed on is the same literal the branch matched, so each entry keeps
                    // its attribute name.
                    add(retrieveBeautyProfileVM(id = "vm_cat1",value = it.value as String))
                }
                "vm_cat2" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat2",value = it.value as String))
                }
                "vm_cat3" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat3",value = it.value as String))
                }
                "vm_cat4" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat4",value = it.value as String))
                }
                "vm_cat5" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat5",value = it.value as String))
                }
                "vm_cat6" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat6",value = it.value as String))
                }
                "vm_cat7" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat7",value = it.value as String))
                }
                "vm_cat8" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat8",value = it.value as String))
                }
                "vm_cat9" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat9",value = it.value as String))
                }
                "vm_cat10" -> with(result) {
                    add(retrieveBeautyProfileVM(id = "vm_cat10",value = it.value as String))
                }
            }
        }
        return result
    }

    fun getFOFData(): BeautyProfileFOF {
        var fofSkinTone: FOFSkinTone? = null
        var fofSkinType: FOFSkinType? = null
        val fofSkinConcerns = mutableListOf<FOFSkinConcern>()
        // Skin concerns accumulate in list order, while skin type and tone keep the last match.
        attributes.forEach {
            when (it.name) {
                "fof_skinconcerns" -> { with(fofSkinConcerns) {
                    // A concern whose lookup gives null is dropped. A missing active flag counts
                    // as false.
                    FOFSkinConcernEnum.getFOFSkinConcernFromValue(it.value as String)?.let { concern ->
                        add(
                            FOFSkinConcern(
                                active = it.active ?: false,
                                value = concern)
                        )
                    }}}
                "fof_skintype" -> { fofSkinType = FOFSkinType(FOFSkinTypeEnum.valueOf((it.value as String))) }
                "fof_skintone" -> {
                    val toneEnum = FOFSkinToneEnum.getFOFSkinToneFromValue(it.value as String)
                    // A null tone lookup overwrites any earlier tone with null.
                    fofSkinTone = toneEnum?.let { FOFSkinTone(it) }
                }
            }
        }
        return BeautyProfileFOF(fofSkinConcerns, fofSkinTone, fofSkinType)
    }

    fun getFFData(): BeautyProfileFF {
        var ffFavorites: FFFavorites? = null
        var ffGender: FFGender? = null
        var ffIntensity: FFIntensity? = null
        val ffScents = mutableListOf<FFScent>()

        // In every branch here, a null value or an unrecognised name skips the assignment
        // entirely. An earlier valid gender or intensity therefore survives a later bad one.
        attributes.forEach {
            when(it.name) {
                "ff_gender" -> { it.value?.let {
                    FFGenderEnum.valueOfOrNull(it as String)
                }?.let {
                    ffGender = FFGender(it)
                } }
                "ff_scents" -> { it.value?.let {
                    // Inside the next lambda, the parameter is named scent, so it still refers to
                    // the attribute and supplies the active flag, which defaults to false.
                    FFScentEnum.valueOfOrNull(it as String)
                }?.let{ scent ->
                    ffScents.add(FFScent(
                        active = it.active ?: false,
                        value = scent
                    ))
                }}
                "ff_intensity" -> { it.value?.let {
                    FFIntensityEnum.valueOfOrNull(it as String)
                }?.let {
                    ffIntensity = FFIntensity(it)
                } }
                "ff_favorites" -> { it.value?.let {
                    (it as String).split(",")
                }?.let {
                    ffFavorites = FFFavorites(it)
                }}
            }
        }
        return BeautyProfileFF(
            favorites = ffFavorites,
            gender = ffGender,
            intensity = ffIntensity,
            scents = ffScents
        )
    }

    fun getOSAData(): BeautyProfileOSA {
        var osaSkinType: OSASkinType? = null
        val osaSkinConcerns = mutableListOf<OSASkinConcern>()
        var osaSkinRoutine: OSASkinRoutine? = null

        // Each score stays null unless its attribute appears, so an absent score can be told apart
        // from a score of 0.
        var osaSelfieOverall: Int? = null
        var osaSelfieRedness: Int? = null
        var osaSelfieAcne: Int? = null
        var osaSelfieDarkCircles: Int? = null
        var osaSelfieEyebags: Int? = null
        var osaSelfieWrinkles: Int? = null
        var osaSelfiePoreDilation: Int? = null
        var osaSelfieSkinSagging: Int? = null
        var osaSelfieSkinFirmness: Int? = null
        var osaSelfieSkinShine: Int? = null
        var osaSelfieDullSkin: Int? = null
        var osaSelfieTexture: Int? = null
        var osaSelfieUnevenSkinTone: Int? = null
        var osaSelfieSmoothness: Int? = null
        var osaSelfieRadiance: Int? = null
        var osaSelfieDarkSpots: Int? = null
        var osaSelfieMelasma: Int? = null
        var osaSelfieHyperpigmentation: Int? = null
        var osaSelfieFreckles: Int? = null

        // Score values must be boxed Doubles. An integer-typed value fails the cast. toInt
        // truncates toward zero, so 72.9 becomes 72 and -0.5 becomes 0.
        attributes.forEach {
            when (it.name) {
                "osa_selfie_overall" -> osaSelfieOverall = (it.value as Double).toInt()
                "osa_selfie_redness" -> osaSelfieRedness = (it.value as Double).toInt()
                "osa_selfie_acne" -> osaSelfieAcne = (it.value as Double).toInt()
                "osa_selfie_darkcircles" -> osaSelfieDarkCircles = (it.value as Double).toInt()
                "osa_selfie_eyebags" -> osaSelfieEyebags = (it.value as Double).toInt()
                "osa_selfie_wrinkles" -> osaSelfieWrinkles = (it.value as Double).toInt()
                "osa_selfie_poreDilation" -> osaSelfiePoreDilation = (it.value as Double).toInt()
                "osa_selfie_skinsagging" -> osaSelfieSkinSagging = (it.value as Double).toInt()
                "osa_selfie_skinfirmness" -> osaSelfieSkinFirmness = (it.value as Double).toInt()
                "osa_selfie_skinshine" -> osaSelfieSkinShine = (it.value as Double).toInt()
                "osa_selfie_dullskin" -> osaSelfieDullSkin = (it.value as Double).toInt()
                "osa_selfie_texture" -> osaSelfieTexture = (it.value as Double).toInt()
                "osa_selfie_unevenskintone" -> osaSelfieUnevenSkinTone = (it.value as Double).toInt()
                "osa_selfie_smoothness" -> osaSelfieSmoothness = (it.value as Double).toInt()
                "osa_selfie_radiance" -> osaSelfieRadiance = (it.value as Double).toInt()
                "osa_selfie_darkspots" -> osaSelfieDarkSpots = (it.value as Double).toInt()
                "osa_selfie_melasma" -> osaSelfieMelasma = (it.value as Double).toInt()
                "osa_selfie_hyperpigmentation" -> osaSelfieHyperpigmentation = (it.value as Double).toInt()
                "osa_selfie_freckles" -> osaSelfieFreckles = (it.value as Double).toInt()
                "osa_skinconcerns" ->  osaSkinConcerns.add(OSASkinConcern(
                    active = it.active ?: false,
                    value = OSASkinConcernEnum.valueOf(it.value as String)
                ))
                "osa_skintype" -> osaSkinType = OSASkinType(OSASkinTypeEnum.valueOf(it.value as String))
                "osa_skincareroutine" -> osaSkinRoutine = OSASkinRoutine(OSASkinRoutineEnum.valueOf(it.value as String))
            }
        }

        // Scores and single-valued fields that never matched are passed as null. Skin concerns are
        // passed as an empty list when none matched.
        return BeautyProfileOSA(
            selfieOverall = osaSelfieOverall,
            selfieRedness = osaSelfieRedness,
            selfieAcne = osaSelfieAcne,
            selfieDarkCircles = osaSelfieDarkCircles,
            selfieEyeBags = osaSelfieEyebags,
            selfieWrinkles = osaSelfieWrinkles,
            selfiePoreDilation = osaSelfiePoreDilation,
            selfieSkinSagging = osaSelfieSkinSagging,
            selfieSkinFirmness = osaSelfieSkinFirmness,
            selfieSkinShine = osaSelfieSkinShine,
            selfieDullSkin = osaSelfieDullSkin,
            selfieTexture = osaSelfieTexture,
            selfieUnevenSkinTone = osaSelfieUnevenSkinTone,
            selfieSmoothness = osaSelfieSmoothness,
            selfieRadiance = osaSelfieRadiance,
            selfieDarkSpots = osaSelfieDarkSpots,
            selfieMelasma = osaSelfieMelasma,
            selfieHyperPigmentation = osaSelfieHyperpigmentation,
            selfieFreckles = osaSelfieFreckles,
            skinConcerns = osaSkinConcerns,
            skinCareRoutine = osaSkinRoutine,
            skinType = osaSkinType
        )
    }
}
