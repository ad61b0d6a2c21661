/*
 * Copies the state, replacing only cta with a CtaState built from the pair.
 */
package com.pelnevan.customer.ui.personalise.data

import gj.CtaState
import gj.PersonaliseState

private fun PersonaliseState.updateCta(value: Pair<Int, Boolean>) =
    copy(cta = CtaState(value.first, value.second))
