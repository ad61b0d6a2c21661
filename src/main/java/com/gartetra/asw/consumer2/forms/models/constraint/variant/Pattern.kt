/*
 * Tests a string element against a regex. When fieldCompare is unset, the base regex parameter is
 * used. When it is set, the pattern comes from the valuesCompare entry whose key equals the value
 * submitted for that other field. Flags name the RegexOptions applied to whichever pattern is
 * used, and non-string elements fail.
 */
package com.gartetra.asw.consumer2.forms.models.constraint.variant

import com.gartetra.asw.consumer2.forms.models.Step
import com.gartetra.asw.consumer2.forms.models.constraint.Parameters

class Pattern(parameters: Parameters) : BaseConstraint {
    /**
     * Flag names not in this map are ignored.
     */
    private val regexOptions = mapOf(
        "CASE_INSENSITIVE" to RegexOption.IGNORE_CASE,
        "COMMENTS" to RegexOption.COMMENTS,
        "LITERAL" to RegexOption.LITERAL,
        "DOTALL" to RegexOption.DOT_MATCHES_ALL,
        "MULTILINE" to RegexOption.MULTILINE,
        "UNIX_LINES" to RegexOption.UNIX_LINES
    )
    private val regex = parameters.regex
    private val fieldCompare = parameters.fieldCompare
    private val valuesCompare = parameters.valuesCompare
    override val typeIdentifier: ConstraintType = ConstraintType.PATTERN
    /**
     * Non-string flag entries are dropped.
     */
    private val flags: MutableList<String> =
        parameters.flags?.filterIsInstance<String>()?.toMutableList() ?: mutableListOf()

    private fun getRegexOptionsFromFlags(): Set<RegexOption>? = flags?.let {
        buildSet {
            flags.forEach { flag ->
                regexOptions[flag]?.let { regexOption ->
                    add(regexOption)
                }
            }
        }
    }

    /**
     * A non-blank valueCompareRegex overrides the base regex. With neither set, the element
     * passes.
     */
    private fun validateRegex(stringElement: String, valueCompareRegex: String? = null): Boolean =
        when (valueCompareRegex.isNullOrBlank()) {
            false -> {
                val options = getRegexOptionsFromFlags()?.toSet() ?: emptySet()
                // containsMatchIn succeeds on a partial match, so a pattern must anchor with ^ and
                // $ to require the whole string.
                Regex(valueCompareRegex!!, options).containsMatchIn(stringElement)
            }

            else -> {
                regex?.let {
                    val options = getRegexOptionsFromFlags()?.toSet() ?: emptySet()
                    Regex(regex, options).containsMatchIn(stringElement)
                } ?: true
            }
        }

    override fun validateElement(element: Any, step: Step, providedForm: Map<String, Any?>): Boolean {
        return (element as? String)?.let {
            if (fieldCompare.isNullOrBlank()) {
                validateRegex(it)
            } else {
                // If the compared field or its value is missing, or no entry key equals that
                // value, the base regex is used instead.
                step.getFieldByNameOrDtoField(fieldCompare)?.name?.let(providedForm::get)
                    ?.let { providedValueToCompare ->
                        valuesCompare?.entry?.firstOrNull { valuesCompareElement ->
                            providedValueToCompare == valuesCompareElement.key
                        }?.let { matchingEntry -> validateRegex(it, matchingEntry.value) } ?: validateRegex(it)
                    } ?: validateRegex(it)
            }
        } ?: false
    }
}
