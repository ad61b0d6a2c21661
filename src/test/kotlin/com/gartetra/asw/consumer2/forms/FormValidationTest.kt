/*
 * Robolectric tests of form validation on a plain Application. They use the shipped login form,
 * which FormManager loads from forms/en_GB, and two forms that Gson parses from inline JSON.
 * validateStep returns FormErrors that carry a violated flag, a message and a field name, and
 * broken() narrows them to the messages of the violated ones. Comparing that with a list also
 * checks the order of the errors. The inline forms show whenDefined conditions, negated with a
 * leading !, that keep fields out of validation, and dotted dtoFields that nest values in the DTO
 * map.
 */
package com.gartetra.asw.consumer2.forms

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.gartetra.asw.consumer2.FormManager
import com.gartetra.asw.consumer2.forms.models.Form
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormValidationTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The !! fails the test if ovoLogin.json is not found under forms/en_GB.
     */
    private fun loginForm(): Form = FormManager(app, "forms/en_GB").getForm("ovoLogin.json")!!

    /**
     * Keeps the order validateStep returned, so tests can compare messages as an ordered list.
     */
    private fun List<com.gartetra.asw.consumer2.forms.models.FormError>.broken() = filter { it.violated }.map { it.message }

    // The shipped login form checks the e-mail on the device before it is sent.
    @Test
    fun loginStepAcceptsAnEmailAndNamesTheBrokenRule() {
        val form = loginForm()
        val step = form.steps.first()

        // The pattern is lower case only; its CASE_INSENSITIVE flag lets capitals through.
        assertTrue(form.validateStep(step, mapOf("uid" to "Jane@Shop.TEST")).broken().isEmpty())

        // An entry with no @ passes the required rule and breaks only the pattern rule.
        val errors = form.validateStep(step, mapOf("uid" to "jane-at-shop"))
        assertEquals(listOf("Enter a valid e-mail"), errors.broken())
        // The violated error names the uid field, so a screen can show the message next to that
        // input.
        assertEquals(listOf("uid"), errors.filter { it.violated }.map { it.fieldName })

        // With one plain key, the DTO holds uid mapped to the value as entered.
        assertEquals(mapOf("uid" to "jane@shop.test"), form.stepToDto(step, mapOf("uid" to "jane@shop.test")))
    }

    @Test
    fun blankOrMissingRequiredValuesAreErrors() {
        val form = loginForm()
        val step = form.steps.first()

        // A single space breaks both rules, so required treats a blank value as missing, and the
        // pattern is still checked after it.
        assertEquals(listOf("Enter your e-mail", "Enter a valid e-mail"), form.validateStep(step, mapOf("uid" to " ")).broken())
        // A required field that is not provided at all is reported by name.
        assertEquals(listOf("uid"), form.validateStep(step, emptyMap()).filter { it.violated }.map { it.fieldName })
    }

    @Test
    fun hiddenFieldsAreNotCheckedAndValuesGoToDottedPaths() {
        // Gson builds the Form straight from JSON, so these cases need no asset files.
        val form = Gson().fromJson(
            """{"id":"contact","submit":"x","submitMethod":"POST","steps":[{"popUp":false,"fields":[
              {"name":"contact","type":"SELECT","readOnly":false,"dtoFields":["prefs.contact"]},
              {"name":"address","type":"TEXT","readOnly":false,"dtoFields":["prefs.address"],"whenDefined":["contact.post"],
               "constraints":[{"type":"required","errorMessage":"Enter your address"}]},
              {"name":"terms","type":"CHECKBOX","readOnly":false,"dtoFields":["terms"],
               "constraints":[{"type":"assertTrue","errorMessage":"Accept the terms"}]}]}]}""",
            Form::class.java
        )
        val step = form.steps.first()

        // With contact set to email, the address condition contact.post is false, so its empty
        // value is not checked, and terms set to true meets assertTrue.
        assertTrue(form.validateStep(step, mapOf("contact" to "email", "address" to "", "terms" to true)).broken().isEmpty())
        // With contact set to post, the address is shown and empty, and a null terms fails
        // assertTrue. The errors come in the order of the fields.
        assertEquals(
            listOf("Enter your address", "Accept the terms"),
            form.validateStep(step, mapOf("contact" to "post", "address" to "", "terms" to null)).broken()
        )
        // prefs.contact and prefs.address nest under one prefs map, while terms stays at the top
        // level.
        assertEquals(
            mapOf("prefs" to mapOf("contact" to "post", "address" to "1 High St"), "terms" to true),
            step.mapDataToDto(mapOf("contact" to "post", "address" to "1 High St", "terms" to true))
        )
    }

    @Test
    fun aNegatedConditionHidesTheFieldForTheNamedValue() {
        val form = Gson().fromJson(
            """{"id":"contact","submit":"x","submitMethod":"POST","steps":[{"popUp":false,"fields":[
              {"name":"contact","type":"SELECT","readOnly":false,"dtoFields":["prefs.contact"]},
              {"name":"phone","type":"TEXT","readOnly":false,"dtoFields":["prefs.phone"],"whenDefined":["!contact.email"],
               "constraints":[{"type":"required","errorMessage":"Enter your phone number"}]}]}]}""",
            Form::class.java
        )
        val step = form.steps.first()

        // !contact.email hides phone only while contact is email, so its empty value goes
        // unchecked here.
        assertTrue(form.validateStep(step, mapOf("contact" to "email", "phone" to "")).broken().isEmpty())
        // For sms the phone field is shown, and its empty value breaks required.
        assertEquals(listOf("Enter your phone number"), form.validateStep(step, mapOf("contact" to "sms", "phone" to "")).broken())
    }
}
