/*
 * Builds a fixed three-step registration form entirely from literals, with no input and no data
 * source. The raw Step, Field and Label models are built in place and passed to
 * FormMapper.toFormSteps, which turns them into the form steps held by FormUIState. That result is
 * paired with a starting field-error map. The function is an extension on the otherwise empty
 * RegistrationFormUIState companion, so callers write
 * RegistrationFormUIState.buildRegistrationForm() without an instance.
 */
package com.pelnevan.customer.reception.ui.registration.data

import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.Label
import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.pelnevan.customer.common.ui.forms.mapper.FormMapper
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * Step one holds uid (TEXT) and sms (DATE), step two a yesNoOption RADIO with options YES and NO,
 * and step three a title SELECT (Mr, Mrs, Miss) and a CHECKBOX. Every field has required = false
 * and an empty validationTypes list. The numbers 1 to 3 are written into the step label strings,
 * so reordering the list does not renumber the steps. The checkbox label and backgroundLabel hold
 * raw HTML anchors, br and span tags as plain strings, so whatever displays them must read or
 * remove that markup.
 */
fun RegistrationFormUIState.Companion.buildRegistrationForm(): FormUIState {
    // fieldErrors starts with a single key, uid, mapped to an empty list. Any other field name has
    // no entry, so a lookup such as fieldErrors["title"] returns null rather than an empty list,
    // and code that reads this map must handle both cases.
    return FormUIState(
        formSteps = FormMapper.toFormSteps(
            listOf(
                Step(
                    fields = listOf(
                        Field(
                            listOf(),
                            label = "Email Address",
                            name = "uid",
                            required = false,
                            placeholderText = "Enter your email address below",
                            hintText = "Your email address",
                            validationTypes = listOf(),
                            type = FieldType.TEXT
                        ),
                        Field(
                            listOf(),
                            label = "SMS",
                            name = "sms",
                            required = false,
                            placeholderText = "Enter your email address below",
                            hintText = "Your email address",
                            validationTypes = listOf(),
                            type = FieldType.DATE
                        )
                    ),
                    false,
                    null,
                    label = "1. Sign up for an account using your email address",
                    description = "Description1"
                ),
                Step(
                    fields = listOf(
                        Field(
                            listOf(),
                            name = "yesNoOption",
                            required = false,
                            type = FieldType.RADIO,
                            options = listOf(
                                Label(label = "Yes", value = "YES"),
                                Label(label = "No", value = "NO")
                            ),
                            validationTypes = listOf()
                        )
                    ),
                    false,
                    null,
                    label = "2. Do you have a Rewards Club Card?",
                    description = "Description1"
                ),
                Step(
                    fields = listOf(
                        Field(
                            listOf(),
                            label = "Title",
                            name = "title",
                            required = false,
                            hintText = "Your title",
                            validationTypes = listOf(),
                            type = FieldType.SELECT,
                            options = listOf(
                                Label(label = "Mr", value = "Mr"),
                                Label(label = "Mrs", value = "Mrs"),
                                Label(label = "Miss", value = "Miss")
                            )
                        ),
                        Field(
                            listOf(),
                            backgroundLabel = "Our <a href=\"/privacy-policy\" target=\"_blank\">Privacy Policy</a> applies. In accordance with our <a href=\"/privacy-policy\" target=\"_blank\">Privacy Policy</a> you will receive personalised offers and news as explained in Section 6 of our <a href=\"/privacy-policy\" target=\"_blank\">Privacy Policy</a>. We may share your personal data with our partner companies, but only for the purposes of providing you additional benefits. You can always adjust your Privacy Preferences in your 'My Account' or by contacting our customer service team. <br/><br/> <span>I do not wish to receive loyalty offers by:</span>",
                            validationTypes = listOf(),
                            name = "sms",
                            required = false,
                            label = "By ticking the box, you confirm that you have read and agree to our <a href=\"/terms-and-conditions\" target=\"_blank\">Terms & Conditions</a>.",
                            placeholderText = "Enter your email address below",
                            hintText = "Your email address",
                            type = FieldType.CHECKBOX
                        )
                    ),
                    false,
                    null,
                    label = "3. Your Details",
                    description = "Description1"
                )
            )
        ),
        fieldErrors = mapOf("uid" to emptyList()),
    )
}
