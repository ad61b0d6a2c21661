/*
 * Pairs a step's converted items with its original Step.
 */
package com.pelnevan.customer.common.ui.forms.model

import com.gartetra.asw.consumer2.forms.models.Step

data class FormStep(
    val fields: List<FormItem>,
    val rawStep: Step
)
