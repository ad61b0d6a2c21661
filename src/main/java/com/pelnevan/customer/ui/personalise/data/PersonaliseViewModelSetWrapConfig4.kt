package com.pelnevan.customer.ui.personalise.data

import gj.PersonaliseState
import vf.BottomSheetType

// Only the bottom sheet type changes; every other field keeps its current value.
private fun PersonaliseState.setWrapConfig() = copy(
    bottomSheetType = BottomSheetType.Idle,
)
