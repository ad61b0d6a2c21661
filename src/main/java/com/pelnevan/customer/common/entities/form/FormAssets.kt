/*
 * Loads a JSON form bundled in the app's assets into UI state. The two MockData extensions only
 * choose the file name, and loadForm reads the file with Gson and maps its steps.
 */
package com.pelnevan.customer.common.entities.form

import android.content.Context
import com.google.gson.Gson
import com.gartetra.asw.consumer2.forms.models.Form
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.ui.forms.mapper.toFormSteps
import com.pelnevan.customer.common.ui.forms.model.FormUIState

fun MockData.loadEngraveForm(
    context: Context,
): FormUIState = loadForm(context, "engrave-form.json")

fun MockData.loadChangeEmailForm(
    context: Context,
): FormUIState = loadForm(context, "change-email-form.json")

fun loadForm(
    context: Context,
    fileName: String,
): FormUIState {
    val localeCode = "en_GB"
    val path = "forms/$localeCode/$fileName"

    val reader = context.resources.assets
        .open(path)
        .bufferedReader()

    // use closes the reader even when parsing throws; a missing asset fails before this, because
    // open throws.
    val form = reader.use { Gson().fromJson(it, Form::class.java) }

    return FormUIState(
        steps = form.steps.toFormSteps()
    )
}
